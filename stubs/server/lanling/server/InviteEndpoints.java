package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The invite page (part of the server replacement): the caller's invite index (`INVITE_INDEX`: the
 * text to share, naming the caller's uid as the invite code; the invite earnings the profile keeps
 * as inviteMoney; how many were invited) and the users invited (`INVITE_LIST`): those whose profile
 * names the caller as their inviteCode, which USER_PROFILE_SET keeps from the sign-up page.
 */
final class InviteEndpoints {

  static void install(ApiServer server) {
    Store store = server.store;
    server.on(app.font.ApiUrls.INVITE_INDEX, call -> {
      String uid = call.uid();
      synchronized (store) {
        return new JSONObject().put("share", "注册时填写我的邀请码 " + uid + "，来和我聊天吧")
            .put("canWithdraw", Double.parseDouble(store.profiles.get(uid).getOrDefault("inviteMoney", "0")))
            .put("inviteCount", invited(store, uid).size());
      }
    });
    server.on(app.font.ApiUrls.INVITE_LIST, call -> {
      String uid = call.uid();
      JSONArray list = new JSONArray();
      synchronized (store) {
        for (String other : invited(store, uid)) {
          list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(other), call))
              .put("inviteTime", store.profiles.get(other).getOrDefault("inviteTime", "")));
        }
      }
      return new JSONObject().put("list", list);
    });
  }

  private static List<String> invited(Store store, String uid) {
    List<String> uids = new ArrayList<>();
    for (Map.Entry<String, Map<String, String>> profile : store.profiles.entrySet()) {
      if (uid.equals(profile.getValue().get("inviteCode"))) {
        uids.add(profile.getKey());
      }
    }
    return uids;
  }
}
