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
 * matching open now (the first match of each kind is free). Also the boards, ranked by the gifts
 * of a period: the rich board by the coins a user gave, the goddess board by the coins a woman was
 * given, the love board by the coins a man and a woman gave each other; and the "on TV" setting.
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
    // The fate header's top three: the rich board of all time.
    server.on(ApiUrls.MAIN_FATE_BOARD_TOP3, call -> {
      call.uid();
      JSONArray list = new JSONArray();
      for (Map.Entry<String, Long> entry : fate.totals(server.store, "all", "rich")) {
        if (list.length() < 3) {
          list.put(fate.userJson(server, entry.getKey(), call));
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on(ApiUrls.LANLING_GET_GODDESS_BOARD_LIST, call -> {
      call.uid();
      String type = call.param("type");
      JSONArray list = new JSONArray();
      List<Map.Entry<String, Long>> totals = fate.totals(server.store, call.param("period"), type);
      int from = Integer.parseInt(call.param("page")) * PAGE_SIZE;
      for (int i = from; i < Math.min(from + PAGE_SIZE, totals.size()); i++) {
        list.put(new JSONObject().put("user", fate.userJson(server, totals.get(i).getKey(), call))
            .put("rank", String.valueOf(i + 1)).put("indexName", "rich".equals(type) ? "贡献" : "魅力")
            .put("indexNum", String.valueOf(totals.get(i).getValue())));
      }
      return new JSONObject().put("list", list);
    });
    server.on(ApiUrls.LANLING_GET_LOVE_BOARD_LIST, call -> {
      call.uid();
      JSONArray list = new JSONArray();
      List<Map.Entry<String, Long>> totals = fate.totals(server.store, call.param("period"), "love");
      int from = Integer.parseInt(call.param("page")) * PAGE_SIZE;
      for (int i = from; i < Math.min(from + PAGE_SIZE, totals.size()); i++) {
        String[] pair = totals.get(i).getKey().split(",");
        list.put(new JSONObject().put("maleUser", fate.userJson(server, pair[0], call))
            .put("femaleUser", fate.userJson(server, pair[1], call)).put("rank", String.valueOf(i + 1))
            .put("indexName", "亲密度").put("indexNum", String.valueOf(totals.get(i).getValue())));
      }
      return new JSONObject().put("list", list);
    });
    // A user's voice room (or the live room live now), as the boards' rows ask before opening a page.
    server.on(ApiUrls.USER_VOICE_ROOM_INFO, call -> {
      call.uid();
      String userId = call.param("userId");
      JSONObject live = server.live.roomOf(userId);
      synchronized (server.moments) {
        return new JSONObject().put("userId", userId).put("roomId", server.rooms.roomOf(userId)).put("liveRoom", live);
      }
    });
    // Whether the caller shows on TV, kept with the profile (and so in the user's settings).
    server.on(ApiUrls.ON_TV_SETTING_URL, call -> {
      String uid = call.uid();
      boolean show = Boolean.parseBoolean(call.param("showOnTV"));
      synchronized (server.store) {
        server.store.profiles.get(uid).put("showOnTV", String.valueOf(show));
      }
      return new JSONObject().put("showOnTV", show);
    });
    server.on(ApiUrls.ON_TV_LIST, call -> {
      int count = Integer.parseInt(call.param("count"));
      JSONArray list = new JSONArray();
      synchronized (fate) {
        for (JSONObject message : fate.tvMessages.subList(Math.max(0, fate.tvMessages.size() - count), fate.tvMessages.size())) {
          Store.User user = server.store.users.get(message.getString("user"));
          list.put(new JSONObject(message.toString()).put("user", user == null ? new JSONObject() : CoreEndpoints.userJson(server.store, user, call)));
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on(ApiUrls.VOICE_MATCH_CHECK_ENTRY_STATUS, call -> fate.entry(call.uid() + "@voice"));
    server.on(ApiUrls.VIDEO_MATCH_CHECK_ENTRY_STATUS, call -> fate.entry(call.uid() + "@video"));
    return fate;
  }

  /**
   * A gift given in a chat room or a voice room puts its giver on TV, as the on-TV page tells: by
   * name where he chose to show there, else hidden.
   */
  void putOnTv(Store store, String uid, String[] toUids, GiftEndpoints.Gift gift, int count) throws JSONException {
    boolean show;
    StringBuilder content = new StringBuilder();
    synchronized (store) {
      show = Boolean.parseBoolean(store.profiles.get(uid).get("showOnTV"));
      for (String toUid : toUids) {
        content.append(content.length() == 0 ? "" : "、").append(store.users.get(toUid).name);
      }
      content.insert(0, (show ? store.users.get(uid).name : "神秘人") + " 送给 ").append(" ").append(gift.name).append("x").append(count);
    }
    synchronized (this) {
      tvMessages.add(new JSONObject().put("user", show ? uid : "").put("content", content.toString()).put("duration", 5));
    }
  }

  /** A user as the boards show them, with whether their voice room is open. */
  private JSONObject userJson(ApiServer server, String uid, ApiServer.Call call) throws JSONException {
    synchronized (server.moments) {
      return CoreEndpoints.userJson(server.store, server.store.users.get(uid), call)
          .put("voiceRoom", !server.rooms.roomOf(uid).isEmpty());
    }
  }

  /**
   * The coins of the gifts given in the period ("day": today, "week": the last 7 days, else all),
   * summed per giver ("rich"), per woman given them ("girl"), or per man and woman between whom
   * they went ("love", key "manUid,womanUid"), most first.
   */
  List<Map.Entry<String, Long>> totals(Store store, String period, String board) {
    long now = System.currentTimeMillis();
    long since = "day".equals(period) ? java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        : "week".equals(period) ? now - 7L * 24 * 3600 * 1000 : Long.MIN_VALUE;
    Map<String, Long> sums = new java.util.LinkedHashMap<>();
    synchronized (store) {
      for (Store.GiftGiven gift : store.giftsGiven) {
        Store.User giver = store.users.get(gift.from);
        Store.User given = store.users.get(gift.to);
        String key = null;
        if ("rich".equals(board)) {
          key = gift.from;
        } else if ("girl".equals(board)) {
          key = "WOMAN".equals(given.sex) ? gift.to : null;
        } else if (!giver.sex.equals(given.sex)) {
          key = "MAN".equals(giver.sex) ? gift.from + "," + gift.to : gift.to + "," + gift.from;
        }
        if (key != null && gift.time >= since) {
          sums.merge(key, gift.coins, Long::sum);
        }
      }
    }
    List<Map.Entry<String, Long>> totals = new ArrayList<>(sums.entrySet());
    totals.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
    return totals;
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
      list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, user, call).put("liveRoom", server.live.roomOf(user.uid) != null))
          .put("tag", profile.getOrDefault("tag", ""))
          .put("soliloquy", profile.getOrDefault("signature", "")));
    }
    return new JSONObject().put("list", list);
  }

  private static boolean matches(String wanted, String value) {
    return wanted == null || wanted.isEmpty() || wanted.equals(value);
  }
}
