package lanling.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The core's endpoints: user info and the remote config.
 */
final class CoreEndpoints {

  private CoreEndpoints() {
  }

  static void install(ApiServer server) {
    Store store = server.store;
    // A user's info: the uid given, or the caller's own.
    server.on(app.core.base.api.ApiEndpoints.userInfoEndpoint, call -> {
      String uid = call.params.containsKey("uid") ? call.param("uid") : call.uid();
      synchronized (store) {
        Store.User user = store.users.get(uid);
        if (user == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
        }
        return new JSONObject().put("user", userJson(store, user, call));
      }
    });
    // The remote config and its version.
    server.on(app.font.ApiUrls.CONFIG_URL, call -> {
      synchronized (store) {
        return new JSONObject().put("version", store.configVersion)
            .put("config", new JSONObject(store.config));
      }
    });
  }

  static JSONObject userJson(Store store, Store.User user, ApiServer.Call call) throws JSONException {
    JSONObject json = new JSONObject()
        .put("id", user.uid)
        .put("uid", user.uid)
        .put("name", user.name)
        .put("remark", user.name)
        .put("sex", user.sex)
        .put("age", user.age)
        .put("avatar", user.avatar)
        .put("fansCount", store.followerCount(user.uid))
        .put("coinBalance", store.coins.get(user.uid));
    for (Map.Entry<String, String> field : store.profiles.get(user.uid).entrySet()) {
      json.put(field.getKey(), field.getValue());
    }
    // the VIP level held (the VIP pages keep it)
    JSONObject vipInfo = ChatPagesEndpoints.of(store).vipInfo(user.uid);
    json.put("vipType", vipInfo.getString("type")).put("vipInfo", vipInfo);
    String caller = call.token == null ? null : store.sessions.get(call.token);
    json.put("isFollowed", caller != null && store.follows(caller, user.uid));
    return json;
  }
}
