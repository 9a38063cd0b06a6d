package lanling.server;

import app.font.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fate tab's endpoints: the paged user lists (all users by the match preference, and those in
 * the caller's city), the board's top three, the "on TV" messages, and whether voice and video
 * matching open now (the first match of each kind is free).
 */
public final class FateEndpoints {

  static final int PAGE_SIZE = 20;

  /** The "on TV" messages, oldest first: user (uid), content, duration (s), showAnimation. */
  public final List<JSONObject> tvMessages = new ArrayList<>();
  /** Whether voice and video matching open now; when closed, closedMessage says why. */
  public boolean matchOpen = true;
  public String closedMessage = "当前时段暂未开放，请稍后再来";
  /** uid@kind ("voice", "video") of the users who had their free match. */
  public final Set<String> freeMatchUsed = new HashSet<>();

  private FateEndpoints() {
  }

  static FateEndpoints install(ApiServer server) {
    FateEndpoints fate = new FateEndpoints();
    server.on(ApiUrls.USER_LIST_URL, call -> fate.page(server, call, false));
    server.on(ApiUrls.NEARBY_USER_LIST_URL, call -> fate.page(server, call, true));
    server.on(ApiUrls.MAIN_FATE_BOARD_TOP3, call -> {
      call.uid();
      List<Store.User> users = new ArrayList<>(server.store.users.values());
      users.sort((a, b) -> server.store.followerCount(b.uid) - server.store.followerCount(a.uid));
      JSONArray list = new JSONArray();
      for (Store.User user : users.subList(0, Math.min(3, users.size()))) {
        list.put(CoreEndpoints.userJson(server.store, user, call));
      }
      return new JSONObject().put("list", list);
    });
    server.on(ApiUrls.ON_TV_LIST, call -> {
      int count = Integer.parseInt(call.param("count"));
      JSONArray list = new JSONArray();
      synchronized (fate) {
        for (JSONObject message : fate.tvMessages.subList(Math.max(0, fate.tvMessages.size() - count), fate.tvMessages.size())) {
          Store.User user = server.store.users.get(message.getString("user"));
          list.put(new JSONObject(message.toString()).put("user", CoreEndpoints.userJson(server.store, user, call)));
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on(ApiUrls.VOICE_MATCH_CHECK_ENTRY_STATUS, call -> fate.entry(call.uid() + "@voice"));
    server.on(ApiUrls.VIDEO_MATCH_CHECK_ENTRY_STATUS, call -> fate.entry(call.uid() + "@video"));
    return fate;
  }

  private synchronized JSONObject entry(String key) throws JSONException {
    return new JSONObject().put("available", matchOpen).put("free", !freeMatchUsed.contains(key))
        .put("dialogMessage", matchOpen ? "" : closedMessage);
  }

  /**
   * One page ("page", from 0) of the other users who fit the preference: sex, age range, province
   * and city (empty for any), verify ("all" or only verified); nearby keeps those in the caller's city.
   */
  private JSONObject page(ApiServer server, ApiServer.Call call, boolean nearby) throws JSONException {
    String uid = call.uid();
    Store store = server.store;
    String myCity = store.profiles.get(uid).getOrDefault("city", "");
    int minAge = Integer.parseInt(call.param("minAge"));
    int maxAge = Integer.parseInt(call.param("maxAge"));
    List<Store.User> fit = new ArrayList<>();
    synchronized (store) {
      for (Store.User user : store.users.values()) {
        Map<String, String> profile = store.profiles.get(user.uid);
        if (user.uid.equals(uid) || user.age < minAge || user.age > maxAge
            || !matches(call.params.get("sex"), user.sex)
            || !matches(call.params.get("province"), profile.getOrDefault("province", ""))
            || !matches(call.params.get("city"), profile.getOrDefault("city", ""))
            || (!"all".equals(call.params.getOrDefault("verify", "all")) && !"success".equals(profile.get("verify")))
            || (nearby && !myCity.equals(profile.getOrDefault("city", "")))) {
          continue;
        }
        fit.add(user);
      }
    }
    int from = Integer.parseInt(call.param("page")) * PAGE_SIZE;
    JSONArray list = new JSONArray();
    for (Store.User user : fit.subList(Math.min(from, fit.size()), Math.min(from + PAGE_SIZE, fit.size()))) {
      Map<String, String> profile = store.profiles.get(user.uid);
      list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, user, call))
          .put("tag", profile.getOrDefault("tag", ""))
          .put("soliloquy", profile.getOrDefault("signature", "")));
    }
    return new JSONObject().put("list", list);
  }

  private static boolean matches(String wanted, String value) {
    return wanted == null || wanted.isEmpty() || wanted.equals(value);
  }
}
