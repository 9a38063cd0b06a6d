package lanling.server;

import com.netease.nimlib.sdk.ImServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's pushes: each goes to its user as an IM message from the server's system account,
 * of payload type 2, its text the push (its "type" and fields), as the app's IM filter reads it.
 * A gift that makes the giver reach a generosity level, or the receiver a charm level, pushes
 * that level.
 */
final class ServerPushes {
  /** The server's own IM account. */
  static final String SYSTEM = "lanling_system";

  private ServerPushes() {
  }

  static void send(String uid, JSONObject push) throws JSONException {
    ImServer.sendAs(SYSTEM, "lanling_" + uid, new JSONObject().put("type", 2).put("text", push.toString()).toString());
  }

  /** After a gift of coins from one user to another: the levels it made them reach. */
  static void levelsReached(Store store, ApiServer.Call call, String from, String to, long coins) throws JSONException {
    JSONObject generosity = null;
    JSONObject charm = null;
    synchronized (store) {
      long given = CoinEndpoints.generosity(store, from);
      long level = given / CoinEndpoints.CHARM_A_LEVEL;
      if (level > (given - coins) / CoinEndpoints.CHARM_A_LEVEL) {
        generosity = new JSONObject().put("type", "generosityLevelUp")
            .put("user", CoreEndpoints.userJson(store, store.users.get(from), call))
            .put("level", level).put("value", given).put("icon", "");
      }
      long received = CoinEndpoints.charm(store, to);
      level = received / CoinEndpoints.CHARM_A_LEVEL;
      if (level > (received - coins) / CoinEndpoints.CHARM_A_LEVEL) {
        charm = new JSONObject().put("type", "charmingLevelUp")
            .put("user", CoreEndpoints.userJson(store, store.users.get(to), call))
            .put("charmingLevelUpInfo", new JSONObject().put("value", received).put("level", level).put("icon", "")
                .put("message", "再获得" + ((level + 1) * CoinEndpoints.CHARM_A_LEVEL - received) + "魅力值升级"));
      }
    }
    // sent outside the store's lock: the receiving app may call the server at once
    if (generosity != null) send(from, generosity);
    if (charm != null) send(to, charm);
  }
}
