package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the mine tab and of users' pages: a user's home page (opening another's records
 * a visit), following and blocking, the friend, follow and fan lists, and family invitations.
 */
public final class MineEndpoints {

  /** uid to the uids that uid blocked. */
  public final Map<String, Set<String>> blocks = new HashMap<>();
  /** The family invitations sent: {inviter, invitee, familyId}. */
  public final List<String[]> familyInvites = new ArrayList<>();

  private final ApiServer server;
  private final Store store;

  private MineEndpoints(ApiServer server) {
    this.server = server;
    this.store = server.store;
  }

  /** A user's home page as the caller sees it. */
  JSONObject homePage(ApiServer.Call call) throws JSONException {
    // taken before the store's lock: the guards' and the families' locks come first
    JSONObject page = pageParts(call, call.param("uid"));
    synchronized (store) {
      String caller = call.token == null ? null : store.sessions.get(call.token);
      Store.User user = store.users.get(call.param("uid"));
      if (user == null) {
        throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
      }
      Map<String, String> profile = store.profiles.get(user.uid);
      if (caller != null && !caller.equals(user.uid)) {
        ChatPagesEndpoints.of(server).visit(caller, user.uid);
      }
      boolean roomOpen = false;
      synchronized (server.rooms) {
        for (JSONObject room : server.rooms.rooms.values()) {
          roomOpen |= user.uid.equals(room.optString("owner"));
        }
      }
      JSONArray tags = new JSONArray();
      for (String field : new String[] {"city", "profession", "emotionStatus"}) {
        if (!profile.getOrDefault(field, "").isEmpty()) {
          tags.put(profile.get(field));
        }
      }
      return page.put("user", CoreEndpoints.userJson(store, user, call))
          .put("photos", new JSONArray(profile.getOrDefault("photos", "[]")))
          .put("tags", tags)
          .put("cancellation", "cancellation".equals(profile.get("status")) ? "cancellation" : "")
          .put("age", user.age)
          .put("subscribe", caller != null && store.follows(caller, user.uid))
          .put("soliloquy", profile.getOrDefault("signature", ""))
          .put("verify", profile.getOrDefault("verify", ""))
          .put("voiceRoomOpen", roomOpen);
    }
  }

  /**
   * A user's page beyond the user: his guardian (or none, whom the caller may become), his family
   * (or, where he has none, the caller's, into which a member may invite him), his moments' images
   * and the gifts he was given, by gift.
   */
  private JSONObject pageParts(ApiServer.Call call, String uid) throws JSONException {
    String caller;
    synchronized (store) {
      caller = call.token == null ? null : store.sessions.get(call.token);
    }
    JSONObject guardInfo = new JSONObject().put("coinNum", GuardEndpoints.GUARD_PRICE);
    synchronized (server.guard) {
      JSONObject guard = server.guard.guards.get(uid);
      if (guard != null) {
        synchronized (store) {
          Store.User guarder = store.users.get(guard.getString("guarder"));
          guardInfo.put("user", CoreEndpoints.userJson(store, guarder, call)).put("avatar", guarder.avatar)
              .put("coinNum", guard.getInt("coins") + GuardEndpoints.GUARD_PRICE);
        }
      }
    }
    JSONObject page = new JSONObject().put("guardInfo", guardInfo).put("familyStatus", "hide");
    FamilyEndpoints.Family own = null;
    FamilyEndpoints.Family callers = null;
    synchronized (server.family) {
      for (FamilyEndpoints.Family family : server.family.families.values()) {
        own = member(family, uid) ? family : own;
        callers = !uid.equals(caller) && member(family, caller) ? family : callers;
      }
      FamilyEndpoints.Family shown = own != null ? own : callers;
      if (shown != null) {
        page.put("familyStatus", own != null ? "normal" : "invited").put("familyInfo", new JSONObject()
            .put("id", shown.id).put("chatId", shown.chatId).put("name", shown.name).put("icon", shown.icon)
            .put("desc", shown.members.size() + "位成员"));
      }
    }
    JSONArray feedImages = new JSONArray();
    int feedCount = 0;
    synchronized (server.moments) {
      for (MomentEndpoints.Moment moment : server.moments.moments.values()) {
        if (uid.equals(moment.uid)) {
          feedCount++;
          moment.images.forEach(feedImages::put);
        }
      }
    }
    Map<String, Long> received = new HashMap<>();
    synchronized (store) {
      for (Store.GiftGiven gift : store.giftsGiven) {
        if (uid.equals(gift.to) && gift.giftId != null) {
          received.merge(gift.giftId, gift.coins, Long::sum);
        }
      }
    }
    JSONArray giftWall = new JSONArray();
    synchronized (server.gifts) {
      for (Map.Entry<String, GiftEndpoints.Gift> gift : server.gifts.gifts.entrySet()) {
        if (received.containsKey(gift.getKey())) {
          giftWall.put(new JSONObject().put("id", gift.getKey()).put("name", gift.getValue().name)
              .put("coin", gift.getValue().coin).put("number", received.get(gift.getKey()) / gift.getValue().coin));
        }
      }
      page.put("giftWallLightUp", giftWall.length() + "/" + server.gifts.gifts.size());
    }
    return page.put("feedCount", feedCount).put("feedImages", feedImages).put("giftWallList", giftWall);
  }

  private static boolean member(FamilyEndpoints.Family family, String uid) {
    return uid != null && family.members.containsKey(uid) && !"guest".equals(family.members.get(uid));
  }

  /** A page of 20 of the caller's friends (following each other), follows or fans. */
  JSONObject friendList(ApiServer.Call call) throws JSONException {
    String uid = call.uid();
    String type = call.param("type");
    int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
    JSONArray list = new JSONArray();
    synchronized (store) {
      List<Store.User> users = new ArrayList<>();
      for (Store.User other : store.users.values()) {
        boolean follows = store.follows(uid, other.uid);
        boolean followed = store.follows(other.uid, uid);
        if ("friend".equals(type) ? follows && followed : "follow".equals(type) ? follows : followed) {
          users.add(other);
        }
      }
      for (int i = page * ChatPagesEndpoints.PAGE_SIZE; i < Math.min(users.size(), (page + 1) * ChatPagesEndpoints.PAGE_SIZE); i++) {
        Store.User other = users.get(i);
        list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, other, call))
            .put("desc", store.profiles.get(other.uid).getOrDefault("signature", "")));
      }
      return new JSONObject().put("list", list)
          .put("hasMore", users.size() > (page + 1) * ChatPagesEndpoints.PAGE_SIZE);
    }
  }

  /** Each profession, then its sub-professions. */
  private static final String[][] PROFESSIONS = {
      {"互联网", "产品经理", "程序员", "设计师", "运营"},
      {"教育", "教师", "培训师"},
      {"医疗", "医生", "护士", "药剂师"},
      {"学生", "本科生", "研究生"},
  };

  private static final Map<ApiServer, MineEndpoints> INSTALLED = new java.util.WeakHashMap<>();

  /** The state of these endpoints on the given server. */
  public static synchronized MineEndpoints of(ApiServer server) {
    return INSTALLED.get(server);
  }

  static synchronized MineEndpoints install(ApiServer server) {
    MineEndpoints mine = new MineEndpoints(server);
    INSTALLED.put(server, mine);
    Store store = server.store;
    server.on(app.font.ApiUrls.USER_HOME_PAGE, mine::homePage);
    server.on(app.font.ApiUrls.FRIEND_LIST, mine::friendList);
    // A user's card: what the caller may do to him (in a room, a gift too); the rest under "more".
    server.on(app.font.ApiUrls.USER_PANEL, call -> {
      String uid = call.uid();
      String other = call.param("userId");
      boolean blocked;
      synchronized (mine) {
        blocked = mine.blocks.getOrDefault(uid, new HashSet<>()).contains(other);
      }
      // in a live room, the anchor's seat action (taken before the store's lock: the rooms' lock comes first)
      String seat = "liveRoom".equals(call.param("type"))
          ? server.liveMic.seatAction(uid, Integer.parseInt(call.param("id")), other) : null;
      synchronized (store) {
        Store.User user = store.users.get(other);
        if (user == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
        }
        boolean follows = store.follows(uid, other);
        JSONArray actions = new JSONArray();
        JSONArray more = new JSONArray();
        if (!other.equals(uid)) {
          if (seat != null) {
            more.put(seat);
          }
          if (follows) {
            more.put("unfollow");
          } else {
            actions.put("follow");
          }
          if ("room".equals(call.param("type")) || "liveRoom".equals(call.param("type"))) {
            actions.put("sendGift");
          }
          actions.put("chat");
          more.put(blocked ? "unblack" : "black").put("report");
        }
        return new JSONObject().put("user", CoreEndpoints.userJson(store, user, call))
            .put("soliloquy", store.profiles.get(other).getOrDefault("signature", ""))
            .put("actionList", actions).put("moreActionList", more);
      }
    });
    server.on(app.font.ApiUrls.SUBSCRIBE, call -> {
      String uid = call.uid();
      String other = call.param("uid");
      boolean subscribe = Boolean.parseBoolean(call.param("subscribe"));
      synchronized (store) {
        if (store.users.get(other) == null || other.equals(uid)) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "不能关注该用户");
        }
        Set<String> follows = store.follows.computeIfAbsent(uid, k -> new HashSet<>());
        if (subscribe) {
          follows.add(other);
        } else {
          follows.remove(other);
        }
      }
      return new JSONObject().put("subscribe", subscribe);
    });
    server.on(app.font.ApiUrls.BLACK_USER, call -> {
      String uid = call.uid();
      boolean black = Boolean.parseBoolean(call.param("black"));
      synchronized (mine) {
        Set<String> blocked = mine.blocks.computeIfAbsent(uid, k -> new HashSet<>());
        if (black) {
          blocked.add(call.param("uid"));
        } else {
          blocked.remove(call.param("uid"));
        }
      }
      return new JSONObject().put("black", black);
    });
    // The professions one may choose, each with its sub-professions.
    server.on(app.font.ApiUrls.PROFESSION_LIST_URL, call -> {
      call.uid();
      JSONArray list = new JSONArray();
      for (String[] profession : PROFESSIONS) {
        JSONArray subs = new JSONArray();
        for (int i = 1; i < profession.length; i++) {
          subs.put(profession[i]);
        }
        list.put(new JSONObject().put("profession", profession[0]).put("subProfessionList", subs));
      }
      return new JSONObject().put("professionList", list);
    });
    // A user's WeChat id: the one bound, else the number the account registered with.
    server.on(app.font.ApiUrls.USER_WECHAT_URL, call -> {
      call.uid();
      synchronized (store) {
        Map<String, String> profile = store.profiles.get(call.param("userId"));
        if (profile == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
        }
        return new JSONObject().put("wechat", profile.getOrDefault("wechat", profile.getOrDefault("cellphone", "")));
      }
    });
    server.on(app.font.ApiUrls.BIND_WECHAT_URL, call -> {
      String uid = call.uid();
      String wechat = call.params.getOrDefault("wechat", "").trim();
      if (wechat.isEmpty()) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "请输入微信号");
      }
      synchronized (store) {
        store.profiles.get(uid).put("wechat", wechat);
      }
      return new JSONObject().put("wechat", wechat);
    });
    server.on(app.font.ApiUrls.FAMILY_INVITE, call -> {
      String uid = call.uid();
      String familyId = call.param("familyId");
      FamilyEndpoints.Family family = server.family.families.get(familyId);
      if (family == null || !family.members.containsKey(uid)) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "你不在该家族中");
      }
      synchronized (mine) {
        mine.familyInvites.add(new String[] {uid, call.param("uid"), familyId});
      }
      return new JSONObject();
    });
    server.on(app.font.ApiUrls.USER_VOICE, call -> {
      call.uid();
      synchronized (store) {
        Map<String, String> profile = store.profiles.get(call.param("uid"));
        return new JSONObject().put("voiceUrl", profile == null ? "" : profile.getOrDefault("voiceUrl", ""))
            .put("voiceDuration", profile == null ? 0 : Integer.parseInt(profile.getOrDefault("voiceDuration", "0")));
      }
    });
    // The mine tab: the caller, whether a goddess, and the visits not yet looked at (hidden ones left out).
    server.on(app.font.ApiUrls.USER_MINE, call -> {
      String uid = call.uid();
      int unread = 0;
      ChatPagesEndpoints pages = ChatPagesEndpoints.of(server);
      // the membership held: its VIP level's name and privileges
      JSONObject membership = new JSONObject();
      synchronized (pages) {
        for (ChatPagesEndpoints.Visit visit : pages.visits) {
          unread += visit.hostUid.equals(uid) && !visit.read && !visit.hidden ? 1 : 0;
        }
        String[][] level = pages.levels.get(pages.vipTypes.getOrDefault(uid, ""));
        JSONArray privileges = new JSONArray();
        for (String name : level == null ? new String[0] : level[1]) {
          privileges.put(new JSONObject().put("title", name).put("desc", level[0][0] + "专享：" + name));
        }
        membership.put("name", level == null ? "" : level[0][0]).put("privileges", privileges);
      }
      synchronized (store) {
        return new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(uid), call))
            .put("isGoddess", "true".equals(store.profiles.get(uid).get("goddess")))
            .put("visitorCount", unread).put("membership", membership);
      }
    });
    // The week's sign-in bar from the days checked in, its pop-up, and the reminder switch.
    server.on(app.font.ApiUrls.MINE_SIGN_IN_DATA, call -> {
      String uid = call.uid();
      int days;
      synchronized (server.main) {
        days = server.main.checkIns.getOrDefault(uid, new HashSet<>()).size();
      }
      int done = days == 0 ? 0 : (days - 1) % 7 + 1;
      JSONArray bar = new JSONArray();
      for (int day = 1; day <= 7; day++) {
        bar.put(new JSONObject().put("title", "第" + day + "天").put("complete", day <= done));
      }
      // the pop-up the strip shows: the days checked in
      JSONObject popup = new JSONObject().put("title", "签到").put("content", days == 0 ? "今天还未签到" : "已累计签到" + days + "天");
      synchronized (server.guard) {
        return new JSONObject().put("bar", bar).put("remind", server.guard.reminders.contains(uid)).put("popup", popup);
      }
    });
    server.on(app.font.ApiUrls.SIGN_IN_REMINDER, call -> {
      String uid = call.uid();
      // kept where the mission list's switch keeps it
      synchronized (server.guard) {
        if ("open".equals(call.param("switchStatus"))) {
          server.guard.reminders.add(uid);
        } else {
          server.guard.reminders.remove(uid);
        }
      }
      return new JSONObject();
    });
    server.on(app.font.ApiUrls.SHARE_MEMBER_COUNT, call -> {
      call.uid();
      synchronized (store) {
        return new JSONObject().put("count", store.users.size());
      }
    });
    return mine;
  }
}
