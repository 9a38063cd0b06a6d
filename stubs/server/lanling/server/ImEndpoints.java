package lanling.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM token the app logs in to its IM service with ("/api/token-refresh"): each call makes
 * the caller a new token for its IM account ("lanling_" and the uid), and registers the account's
 * user info (name, avatar, uid) with the IM service, which it hands the tokens it issues, so that a
 * login with any but the account's newest is refused.
 */
public final class ImEndpoints {
  /** IM account to its newest token. */
  public final Map<String, String> tokens = new ConcurrentHashMap<>();

  private ImEndpoints() {
  }

  static ImEndpoints install(ApiServer server) {
    ImEndpoints im = new ImEndpoints();
    com.netease.nimlib.sdk.ImServer.tokens = im.tokens;
    server.on("/api/token-refresh", call -> {
      String accid = "lanling_" + call.uid();
      String token = UUID.randomUUID().toString();
      // the account's user info with the IM service: a chat room shows its members by it
      synchronized (server.store) {
        Store.User user = server.store.users.get(call.uid());
        com.netease.nimlib.sdk.ImServer.profile(accid, user.name, user.avatar,
            java.util.Collections.<String, Object>singletonMap("uid", user.uid));
      }
      im.tokens.put(accid, token);
      return new JSONObject().put("accid", accid).put("token", token);
    });
    return im;
  }
}
