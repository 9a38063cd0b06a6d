package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The family endpoints: a family's profile, creating and editing it, joining (guests at once, members after approval unless
 * it is automatic), leaving, the member lists by tab, appointing co-owners, kicking out, the daily
 * check-in, the owner's "@all" mentions left, dismissing, the settings, muting members (banned, listed, lifted) and the voice rooms hung up in a family
 * (listed by tab, shown or hidden), and the contribution boards with their rules.
 */
public final class FamilyEndpoints {

  /** A family: its members (uid to role name, in joining order) and the requests waiting. */
  public static final class Family {
    public final String id;
    public final String chatId;
    public String name;
    public String announcement = "";
    public String icon = "";
    /** Member uid to role; the family chat's IM team (its id is the chat id) follows it. */
    public final Map<String, String> members = new LinkedHashMap<String, String>() {
      @Override
      public String put(String uid, String role) {
        com.netease.nimlib.sdk.ImServer.team(chatId).add("lanling_" + uid);
        return super.put(uid, role);
      }

      @Override
      public String remove(Object uid) {
        com.netease.nimlib.sdk.ImServer.team(chatId).remove("lanling_" + uid);
        return super.remove(uid);
      }
    };
    public final Set<String> applications = new HashSet<>();
    /** The days each member checked in on. */
    public final Map<String, Set<java.time.LocalDate>> checkInDays = new java.util.HashMap<>();
    /** The chest's coins taken: uid, coins (Long) and the day (LocalDate). */
    public final List<Object[]> chestDraws = new ArrayList<>();
    /** Who opened the family's profile or visited it from the hall, for their footprint list. */
    public final Set<String> visitors = new HashSet<>();
    /** The members who turned the family chat's notifications off. */
    public final Set<String> notDisturb = new HashSet<>();
    public boolean guestAccessible = true;
    public boolean autoProcessApply;
    public int prestige;
    /** The prestige the family chat brought in: the coins of the gifts given there. */
    public int roomPrestige;
    public int atAllRemain = 3;
    /** The voice rooms hung up in the family: roomId to the room (roomName, owner, show, ...). */
    public final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    /** The members muted in the family chat: uid to how long (the ban type picked). */
    public final Map<String, String> muted = new LinkedHashMap<>();
    /** The prestige each member brought in, in order: uid, amount (Integer) and when (Long, ms). */
    public final List<Object[]> prestigeLog = new ArrayList<>();

    Family(String id, String name, String ownerUid) {
      this.id = id;
      this.chatId = "family_chat_" + id;
      this.name = name;
      members.put(ownerUid, "owner");
    }
  }

  public static final int PAGE_SIZE = 20;
  public static final String FAMILY_VOICE_ROOM_HANGUP_LIST = "/api/family-voice-room-hangup-list";
  public static final String MUTE_MEMBER_LIST = "/api/family-mute-member-list";
  public static final String PRESTIGE_BOARD = "/api/family-prestige-board";
  /** The family hall's lists (FamilyListData). */
  public static final String FAMILY_LIST = "/api/family-list";
  /** The join requests of a family and processing one (FamilyApplyJoinListData). */
  public static final String APPLY_JOIN_LIST = "/api/family-apply-join-list";
  public static final String PROCESS_APPLY = "/api/family-process-apply";
  /** How a ban type reads in the muted list. */
  static final Map<String, String> MUTE_TIMES = Map.of("tenMinutes", "禁言10分钟", "oneHour", "禁言1小时",
      "twelveHour", "禁言12小时", "oneDay", "禁言1天", "sevenDays", "禁言7天", "forever", "永久禁言");
  /** Prestige a check-in gives; the level needs LEVEL_PRESTIGE more for each level. */
  public static final int CHECK_IN_PRESTIGE = 10;
  public static final int LEVEL_PRESTIGE = 500;

  public final Map<String, Family> families = new LinkedHashMap<>();
  /** The contribution board's rules, as the board's rule panel shows them. */
  /** The speakers' prices: type to its coins and the seconds it shows. */
  public final Map<String, int[]> speakerPrices = new LinkedHashMap<>();
  {
    speakerPrices.put("familySpeaker", new int[] {100, 30});
    speakerPrices.put("worldSpeaker", new int[] {500, 60});
  }
  public String boardRule = "魅力榜按家族女性成员收到家族成员所送礼物的金币价值排名，土豪榜按家族成员送给家族成员的礼物金币价值排名；日榜统计当天，周榜统计最近7天。";

  private final Store store;

  private FamilyEndpoints(Store store) {
    this.store = store;
  }

  public synchronized Family create(String ownerUid, String name) {
    Family family = new Family(String.valueOf(10001 + families.size()), name, ownerUid);
    families.put(family.id, family);
    return family;
  }

  static FamilyEndpoints install(ApiServer server) {
    FamilyEndpoints f = new FamilyEndpoints(server.store);
    server.on("/api/family-profile", call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.find(call);
        family.visitors.add(uid);
        return f.profile(family, uid, call);
      }
    });
    // the family chat as a member's (or guest's) device keeps it: its IM team is the chat id
    server.on("/api/chat-info-list", call -> {
      String uid = call.uid();
      String chatId = call.param("chatId");
      JSONArray list = new JSONArray();
      synchronized (f) {
        for (Family family : f.families.values()) {
          if (family.chatId.equals(chatId) && family.members.containsKey(uid)) {
            list.put(new JSONObject().put("cid", family.chatId).put("type", "FAMILY").put("vendorCid", family.chatId)
                .put("familyVendorId", family.chatId).put("name", family.name)
                .put("extension", new JSONObject().put("familyId", family.id).put("role", family.members.get(uid))
                    .put("muted", family.muted.containsKey(uid))));
          }
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on("/api/family-join", call -> {
      String uid = call.uid();
      String role = call.param("role");
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        String current = family.members.get(uid);
        if ("guest".equals(role)) {
          if (!family.guestAccessible) {
            throw new ApiError("家族暂不接待游客");
          }
          if (current == null) {
            family.members.put(uid, "guest");
          }
          family.visitors.add(uid);
        } else if (current == null || "guest".equals(current)) {
          if (family.autoProcessApply) {
            family.members.put(uid, "member");
          } else {
            family.applications.add(uid);
          }
        }
        return new JSONObject().put("chatId", family.chatId);
      }
    });
    server.on("/api/family-exit", call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if ("owner".equals(family.members.get(uid))) {
          throw new ApiError("族长不能退出家族");
        }
        family.members.remove(uid);
        return new JSONObject();
      }
    });
    server.on("/api/family-member-list", call -> {
      String uid = call.uid();
      String type = call.param("type");
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        List<String> tab = new ArrayList<>();
        for (Map.Entry<String, String> member : family.members.entrySet()) {
          boolean guest = "guest".equals(member.getValue());
          boolean woman = "WOMAN".equals(f.user(member.getKey()).sex);
          if ("guest".equals(type) ? guest : !guest && woman == "goddess".equals(type)) {
            tab.add(member.getKey());
          }
        }
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(tab.size(), (page + 1) * PAGE_SIZE); i++) {
          list.put(new JSONObject().put("user", f.memberJson(family, tab.get(i), call))
              .put("onlineInfo", f.onlineInfo(tab.get(i))));
        }
        return new JSONObject().put("list", list);
      }
    });
    server.on("/api/family-appoint", call -> {
      String uid = call.uid();
      String role = call.param("role");
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        String member = call.param("uid");
        if (!"owner".equals(family.members.get(uid))) {
          throw new ApiError("只有族长可以任命");
        }
        if (!family.members.containsKey(member) || "owner".equals(family.members.get(member))
            || !("co_owner".equals(role) || "member".equals(role))) {
          throw new ApiError("无法任命该成员");
        }
        family.members.put(member, role);
        return new JSONObject();
      }
    });
    server.on("/api/family-kick-out", call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        String member = call.param("uid");
        String mine = family.members.get(uid);
        String theirs = family.members.get(member);
        boolean allowed = "owner".equals(mine) ? theirs != null && !"owner".equals(theirs)
            : "co_owner".equals(mine) && ("member".equals(theirs) || "guest".equals(theirs));
        if (!allowed) {
          throw new ApiError("无权踢出该成员");
        }
        family.members.remove(member);
        return new JSONObject();
      }
    });
    server.on(app.font.ApiUrls.FAMILY_AT_USER_NUMBER, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        return new JSONObject().put("remainNum", "owner".equals(family.members.get(uid)) ? family.atAllRemain : 0);
      }
    });
    server.on(app.font.ApiUrls.FAMILY_CHECK_IN, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        String role = family.members.get(uid);
        if (role == null || "guest".equals(role)) {
          throw new ApiError("加入家族后才能签到");
        }
        if (!family.checkInDays.computeIfAbsent(uid, k -> new HashSet<>()).add(java.time.LocalDate.now())) {
          throw new ApiError("今天已经签到过了");
        }
        family.prestige += CHECK_IN_PRESTIGE;
        family.prestigeLog.add(new Object[] {uid, CHECK_IN_PRESTIGE, System.currentTimeMillis()});
        return new JSONObject();
      }
    });
    server.on(app.font.ApiUrls.FAMILY_DISMISS, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if (!"owner".equals(family.members.get(uid))) {
          throw new ApiError("只有族长可以解散家族");
        }
        f.families.remove(family.id);
        return new JSONObject();
      }
    });
    server.on(FAMILY_VOICE_ROOM_HANGUP_LIST, call -> {
      String type = call.param("type");
      boolean onlyShown = Boolean.parseBoolean(call.params.get("onlyShown"));
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      List<JSONObject> voiceRooms;
      synchronized (server.rooms) {
        voiceRooms = new ArrayList<>(server.rooms.rooms.values());
      }
      List<JSONObject> liveRooms = server.live.rooms();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        // the voice rooms made in the app hang in the family, each with the family's show state
        for (JSONObject voiceRoom : voiceRooms) {
          JSONObject room = family.rooms.computeIfAbsent(voiceRoom.getString("roomId"), k -> new JSONObject());
          Store.User owner = server.store.users.get(voiceRoom.optString("owner"));
          room.put("roomId", voiceRoom.getString("roomId")).put("familyId", family.id)
              .put("owner", voiceRoom.optString("owner")).put("nickName", owner == null ? "" : owner.name)
              .put("roomName", voiceRoom.optString("name")).put("coverUrl", voiceRoom.optString("icon"))
              .put("show", room.optString("show", "disable"));
        }
        List<JSONObject> tab = new ArrayList<>();
        // and the live rooms live now, which hang in no family and have no show switch: shown
        List<JSONObject> rooms = new ArrayList<>(family.rooms.values());
        for (JSONObject live : liveRooms) {
          rooms.add(new JSONObject().put("liveId", String.valueOf(live.getInt("liveId"))).put("familyId", family.id)
              .put("owner", live.getString("uid")).put("nickName", live.getString("nickName"))
              .put("roomName", live.optString("title")).put("coverUrl", live.getString("avatar"))
              .put("showNumber", live.getInt("online")).put("show", "enable"));
        }
        for (JSONObject room : rooms) {
          String ownerRole = family.members.get(room.optString("owner"));
          boolean member = ownerRole != null && !"guest".equals(ownerRole);
          if (member == "member".equals(type) && (!onlyShown || "enable".equals(room.optString("show")))) {
            tab.add(room);
          }
        }
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(tab.size(), (page + 1) * PAGE_SIZE); i++) {
          list.put(tab.get(i));
        }
        return new JSONObject().put("list", list);
      }
    });
    // the room the family chat shows: the first one the family shows, none when it shows none
    server.on(app.font.ApiUrls.FAMILY_HANG_UP_ROOM_INFO, call -> {
      call.uid();
      synchronized (f) {
        for (JSONObject room : f.family(call.param("familyId")).rooms.values()) {
          if ("enable".equals(room.optString("show"))) {
            return new JSONObject().put("roomId", room.getString("roomId")).put("channelId", "room_" + room.getString("roomId"));
          }
        }
        return new JSONObject().put("message", "暂无展示的房间");
      }
    });
    server.on(app.font.ApiUrls.familyVoiceRoomHangupShowUrl, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        JSONObject room = family.rooms.get(call.param("roomId"));
        if (room == null || !f.manager(family, uid)) {
          throw new ApiError("无法设置该房间");
        }
        room.put("show", "enable".equals(call.param("show")) ? "enable" : "disable");
        return new JSONObject().put("result", true);
      }
    });
    server.on(app.font.ApiUrls.FAMILY_CREATE, call -> {
      String uid = call.uid();
      synchronized (f) {
        for (Family family : f.families.values()) {
          if (family.members.containsKey(uid) && !"guest".equals(family.members.get(uid))) {
            throw new ApiError("你已加入家族");
          }
        }
        Family family = f.create(uid, call.param("name"));
        family.icon = call.param("icon");
        family.announcement = call.params.getOrDefault("announcement", "");
        return new JSONObject().put("familyId", family.id).put("chatId", family.chatId);
      }
    });
    server.on(app.font.ApiUrls.FAMILY_EDIT_PROFILE, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if (!f.manager(family, uid)) {
          throw new ApiError("只有族长和副族长可以编辑");
        }
        family.icon = call.params.getOrDefault("icon", family.icon);
        family.name = call.params.getOrDefault("name", family.name);
        family.announcement = call.params.getOrDefault("announcement", family.announcement);
        return new JSONObject();
      }
    });
    server.on(app.font.ApiUrls.FAMILY_BAN_USER, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.find(call);
        String member = call.param("uid");
        if (!f.manager(family, uid) || !family.members.containsKey(member) || f.manager(family, member)) {
          throw new ApiError("无权禁言该成员");
        }
        family.muted.put(member, call.param("type"));
        return new JSONObject();
      }
    });
    // The members ranked by the prestige they brought in: "day" today, "week" the last 7 days, "all".
    server.on(PRESTIGE_BOARD, call -> {
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      String period = call.param("period");
      long since = since(period);
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Object[] entry : family.prestigeLog) {
          if ((Long) entry[2] >= since) {
            sums.merge((String) entry[0], (Integer) entry[1], Integer::sum);
          }
        }
        List<String> ranked = new ArrayList<>(sums.keySet());
        ranked.sort((a, b) -> sums.get(b) - sums.get(a));
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(ranked.size(), (page + 1) * PAGE_SIZE); i++) {
          list.put(f.memberJson(family, ranked.get(i), call).put("count", sums.get(ranked.get(i))).put("countName", "声望"));
        }
        return new JSONObject().put("list", list);
      }
    });
    server.on(MUTE_MEMBER_LIST, call -> {
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        List<String> muted = new ArrayList<>(family.muted.keySet());
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(muted.size(), (page + 1) * PAGE_SIZE); i++) {
          list.put(new JSONObject().put("user", f.memberJson(family, muted.get(i), call))
              .put("muteTime", MUTE_TIMES.getOrDefault(family.muted.get(muted.get(i)), "")));
        }
        return new JSONObject().put("list", list);
      }
    });
    server.on(app.font.ApiUrls.DISMISS_MUTE_URL, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if (!f.manager(family, uid)) {
          throw new ApiError("只有族长和副族长可以解除禁言");
        }
        family.muted.remove(call.param("muteUid"));
        return new JSONObject();
      }
    });
    server.on(app.font.ApiUrls.FAMILY_SETTING_URL, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if (!f.manager(family, uid)) {
          throw new ApiError("只有族长和副族长可以设置");
        }
        if (call.params.containsKey("guestAccessible")) {
          family.guestAccessible = Boolean.parseBoolean(call.params.get("guestAccessible"));
        }
        if (call.params.containsKey("autoProcessApply")) {
          family.autoProcessApply = Boolean.parseBoolean(call.params.get("autoProcessApply"));
        }
        if (call.params.containsKey("messageNotDisturb")) {
          if (Boolean.parseBoolean(call.params.get("messageNotDisturb"))) {
            family.notDisturb.add(uid);
          } else {
            family.notDisturb.remove(uid);
          }
        }
        return new JSONObject().put("guestAccessible", family.guestAccessible)
            .put("autoProcessApply", family.autoProcessApply).put("messageNotDisturb", family.notDisturb.contains(uid));
      }
    });
    // The hall: the caller's own family, whether the caller may create one, and its lists.
    server.on(app.font.ApiUrls.MAIN_FAMILY, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family mine = f.familyOf(uid);
        return new JSONObject().put("myFamily", mine == null ? new JSONObject() : f.familyJson(mine, mine.prestige));
      }
    });
    server.on(app.font.ApiUrls.FAMILY_CREATE_PERMISSION_CHECK, call -> {
      String uid = call.uid();
      synchronized (f) {
        boolean verified = "success".equals(server.store.profiles.get(uid).get("verifyResult"));
        boolean inFamily = f.familyOf(uid) != null;
        return new JSONObject().put("permitted", verified && !inFamily).put("fullVerified", verified)
            .put("tip", inFamily ? "你已加入家族" : "");
      }
    });
    // "all": every family; "day", "week": by the prestige brought in today or in the last 7 days;
    // "footprint": the families the caller visited.
    server.on(FAMILY_LIST, call -> {
      String uid = call.uid();
      String type = call.param("type");
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      long since = since(type);
      synchronized (f) {
        List<Family> tab = new ArrayList<>();
        for (Family family : f.families.values()) {
          if (!"footprint".equals(type) || family.visitors.contains(uid)) {
            tab.add(family);
          }
        }
        if ("day".equals(type) || "week".equals(type)) {
          tab.sort((a, b) -> prestigeSince(b, since) - prestigeSince(a, since));
        }
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(tab.size(), (page + 1) * PAGE_SIZE); i++) {
          Family family = tab.get(i);
          String role = family.members.get(uid);
          list.put(f.familyJson(family, prestigeSince(family, since))
              .put("status", role != null && !"guest".equals(role) ? "join" : "")
              .put("tags", new JSONArray().put(new JSONObject().put("tag", "level")
                  .put("value", "Lv." + (family.prestige / LEVEL_PRESTIGE + 1)))));
        }
        return new JSONObject().put("list", list);
      }
    });
    // The join requests waiting, for the owner and co-owners; agreeing makes the user a member.
    server.on(APPLY_JOIN_LIST, call -> {
      String uid = call.uid();
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if (!f.manager(family, uid)) {
          throw new ApiError("只有族长和副族长可以审核");
        }
        List<String> waiting = new ArrayList<>(family.applications);
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < Math.min(waiting.size(), (page + 1) * PAGE_SIZE); i++) {
          list.put(new JSONObject().put("user", CoreEndpoints.userJson(f.store, f.user(waiting.get(i)), call)));
        }
        return new JSONObject().put("list", list);
      }
    });
    server.on(PROCESS_APPLY, call -> {
      String uid = call.uid();
      String member = call.param("uid");
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        if (!f.manager(family, uid) || !family.applications.remove(member)) {
          throw new ApiError("无法处理该申请");
        }
        if ("agree".equals(call.param("action"))) {
          family.members.put(member, "member");
        }
        return new JSONObject();
      }
    });
    // The contribution boards: "girl" ranks the women members by the coins of the gifts they got
    // from members, "rich" ranks the members by the coins of the gifts they gave to members;
    // "daily" counts today, "weekly" the last 7 days.
    server.on(app.font.ApiUrls.FAMILY_BOARD_LIST, call -> {
      String timeType = call.param("timeType");
      synchronized (f) {
        Family family = f.family(call.param("id"));
        return new JSONObject().put("list", f.board(family, call.param("boardType"), "daily".equals(timeType) ? "day" : "week", call));
      }
    });
    server.on(app.font.ApiUrls.FAMILY_RULE_URL, call -> new JSONObject().put("rule", f.boardRule));
    // The speakers (喇叭): their prices, and sending one, paid from the sender's coins: a family's
    // to the family's members, the world's to every user, pushed as the speaker message.
    server.on(app.font.ApiUrls.FAMILY_SPEAKER_PRICES, call -> {
      JSONObject prices = new JSONObject();
      for (Map.Entry<String, int[]> price : f.speakerPrices.entrySet()) {
        prices.put(price.getKey(), new JSONObject().put("originPrice", String.valueOf(price.getValue()[0]))
            .put("price", String.valueOf(price.getValue()[0])).put("duration", String.valueOf(price.getValue()[1])));
      }
      return prices;
    });
    server.on(app.font.ApiUrls.FAMILY_SPEAKER_SEND, call -> {
      String uid = call.uid();
      String type = call.param("type");
      String message = call.param("message").trim();
      int[] price = f.speakerPrices.get(type);
      if (price == null || message.isEmpty()) {
        throw new ApiError("请输入喇叭内容");
      }
      Set<String> to = new java.util.LinkedHashSet<>();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        String role = family.members.get(uid);
        if (role == null || "guest".equals(role)) {
          throw new ApiError("加入家族后才能发喇叭");
        }
        if ("familySpeaker".equals(type)) {
          to.addAll(family.members.keySet());
        }
      }
      ChatPagesEndpoints pages = ChatPagesEndpoints.of(server);
      JSONObject vipInfo;
      synchronized (pages) {
        String vipType = pages.vipTypes.getOrDefault(uid, "");
        String[][] level = pages.levels.get(vipType);
        vipInfo = new JSONObject().put("type", vipType).put("name", level == null ? "" : level[0][0]);
      }
      JSONObject speaker;
      synchronized (server.store) {
        long balance = server.store.coins.getOrDefault(uid, 0L);
        if (balance < price[0]) {
          throw new ApiServer.ApiError(server.coins.notEnough(uid, GiftEndpoints.NOT_ENOUGH), "金币不足");
        }
        server.store.coins.put(uid, balance - price[0]);
        if (to.isEmpty()) {
          to.addAll(server.store.users.keySet());
        }
        JSONObject user = CoreEndpoints.userJson(server.store, server.store.users.get(uid), call)
            .put("generosityLevel", CoinEndpoints.generosity(server.store, uid) / CoinEndpoints.CHARM_A_LEVEL);
        speaker = new JSONObject().put("type", type).put("familyId", call.param("familyId")).put("message", message)
            .put("user", user).put("vipInfo", vipInfo)
            .put("countDown", new JSONObject().put("startTime", System.currentTimeMillis()).put("duration", price[1]));
      }
      // sent outside the locks: the receiving apps may call the server at once
      for (String member : to) {
        ServerPushes.send(member, speaker);
      }
      return new JSONObject();
    });
    // The family chat's top strip: the first of today's girl board, and whether the caller is
    // only a guest (the chat then leads the caller to join).
    server.on(app.font.ApiUrls.FAMILY_BOARD_TOP1, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("id"));
        JSONArray girls = f.board(family, "girl", "day", call);
        String role = family.members.get(uid);
        return new JSONObject().put("top1", girls.length() > 0 ? girls.getJSONObject(0) : new JSONObject())
            .put("showLeadYouJoinFamily", role == null || "guest".equals(role));
      }
    });
    // The family chest: its coins are a tenth of the coins of the gifts members gave each other
    // yesterday, times the chest's level + 1 (a level for each LEVEL_PRESTIGE of prestige); the
    // members who checked in yesterday share them evenly, each taking a share once a day.
    server.on(app.font.ApiUrls.FAMILY_CHEST_OPEN, call -> {
      String uid = call.uid();
      synchronized (f) {
        return f.chest(f.family(call.param("familyId")), uid);
      }
    });
    server.on(app.font.ApiUrls.FAMILY_CHEST_LOTTERY, call -> {
      String uid = call.uid();
      synchronized (f) {
        Family family = f.family(call.param("familyId"));
        JSONObject chest = f.chest(family, uid);
        if (!chest.getBoolean("memberStatus")) {
          throw new ApiError("加入家族后才能抢金币");
        }
        if (!chest.getBoolean("yesterdaySign")) {
          throw new ApiError("昨天签到的成员今天才能抢金币");
        }
        if (chest.getBoolean("receiveStatus")) {
          throw new ApiError("今天已经抢过了");
        }
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        int signers = 0;
        for (Map.Entry<String, Set<java.time.LocalDate>> days : family.checkInDays.entrySet()) {
          String role = family.members.get(days.getKey());
          if (role != null && !"guest".equals(role) && days.getValue().contains(yesterday)) {
            signers++;
          }
        }
        long coin = f.chestPool(family) / signers;
        if (coin <= 0) {
          throw new ApiError("宝箱里还没有金币");
        }
        family.chestDraws.add(new Object[] {uid, coin, java.time.LocalDate.now()});
        synchronized (f.store) {
          f.store.coins.merge(uid, coin, Long::sum);
        }
        return new JSONObject().put("coin", coin).put("chest", f.chest(family, uid));
      }
    });
    return f;
  }

  private static Set<java.time.LocalDate> checkIns(Family family, String uid) {
    return family.checkInDays.getOrDefault(uid, Set.of());
  }

  /** All the coins of the family's chest today (before any is taken). */
  private long chestPool(Family family) {
    long since = java.time.LocalDate.now().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    long until = since("day");
    long given = 0;
    synchronized (store) {
      for (Store.GiftGiven gift : store.giftsGiven) {
        String from = family.members.get(gift.from);
        String to = family.members.get(gift.to);
        if (gift.time >= since && gift.time < until && from != null && to != null && !"guest".equals(from) && !"guest".equals(to)) {
          given += gift.coins;
        }
      }
    }
    return given * (family.prestige / LEVEL_PRESTIGE + 1) / 10;
  }

  /** The family's chest as uid sees it, with today's takers (the latest first). */
  private JSONObject chest(Family family, String uid) throws JSONException {
    java.time.LocalDate today = java.time.LocalDate.now();
    String role = family.members.get(uid);
    boolean member = role != null && !"guest".equals(role);
    long left = chestPool(family);
    boolean received = false;
    JSONArray records = new JSONArray();
    for (int i = family.chestDraws.size() - 1; i >= 0; i--) {
      Object[] draw = family.chestDraws.get(i);
      if (today.equals(draw[2])) {
        left -= (Long) draw[1];
        received |= uid.equals(draw[0]);
        records.put(user((String) draw[0]).name + " 抢到 " + draw[1] + " 金币");
      }
    }
    return new JSONObject()
        .put("levelInfo", new JSONObject().put("level", family.prestige / LEVEL_PRESTIGE).put("openStatus", left > 0))
        .put("coins", left).put("memberStatus", member).put("joinStatus", member || family.applications.contains(uid))
        .put("yesterdaySign", checkIns(family, uid).contains(today.minusDays(1)))
        .put("todaySign", checkIns(family, uid).contains(today)).put("receiveStatus", received)
        .put("records", records);
  }

  /** A contribution board of the family since the start of the period ("day" or "week"), in rank order. */
  private JSONArray board(Family family, String boardType, String period, ApiServer.Call call) throws JSONException {
    long since = since(period);
    Map<String, Long> sums = new LinkedHashMap<>();
    synchronized (store) {
      for (Store.GiftGiven gift : store.giftsGiven) {
        String from = family.members.get(gift.from);
        String to = family.members.get(gift.to);
        if (gift.time < since || from == null || to == null || "guest".equals(from) || "guest".equals(to)) {
          continue;
        }
        if ("rich".equals(boardType)) {
          sums.merge(gift.from, gift.coins, Long::sum);
        } else if ("WOMAN".equals(user(gift.to).sex)) {
          sums.merge(gift.to, gift.coins, Long::sum);
        }
      }
    }
    List<String> ranked = new ArrayList<>(sums.keySet());
    ranked.sort((a, b) -> Long.compare(sums.get(b), sums.get(a)));
    JSONArray list = new JSONArray();
    for (int i = 0; i < ranked.size(); i++) {
      list.put(new JSONObject().put("user", memberJson(family, ranked.get(i), call)).put("rank", String.valueOf(i + 1))
          .put("value", sums.get(ranked.get(i))).put("desc", String.valueOf(sums.get(ranked.get(i)))));
    }
    return list;
  }

  private boolean manager(Family family, String uid) {
    String role = family.members.get(uid);
    return "owner".equals(role) || "co_owner".equals(role);
  }

  private Family find(ApiServer.Call call) {
    String chatId = call.params.get("chatId");
    for (Family family : families.values()) {
      if (family.id.equals(call.params.get("familyId")) || family.chatId.equals(chatId)) {
        return family;
      }
    }
    throw new ApiError(ApiServer.NOT_FOUND, "家族不存在");
  }

  private Family family(String id) {
    Family family = families.get(id);
    if (family == null) {
      throw new ApiError(ApiServer.NOT_FOUND, "家族不存在");
    }
    return family;
  }

  private Store.User user(String uid) {
    return store.users.get(uid);
  }

  private JSONObject memberJson(Family family, String uid, ApiServer.Call call) throws JSONException {
    String role = family.members.get(uid);
    return CoreEndpoints.userJson(store, user(uid), call).put("role", role).put("owner", "owner".equals(role));
  }

  /** A family as the lists and the profile show it; prestige is the one the list ranks by. */
  private JSONObject familyJson(Family family, int prestige) throws JSONException {
    int level = family.prestige / LEVEL_PRESTIGE + 1;
    int members = 0;
    String owner = "";
    for (Map.Entry<String, String> member : family.members.entrySet()) {
      if (!"guest".equals(member.getValue())) {
        members++;
      }
      if ("owner".equals(member.getValue())) {
        owner = user(member.getKey()).name;
      }
    }
    return new JSONObject()
        .put("id", family.id).put("chatId", family.chatId).put("name", family.name)
        .put("announcement", family.announcement).put("icon", family.icon).put("memberNum", members)
        .put("owner", new JSONObject().put("name", owner))
        .put("familyInfo", new JSONObject().put("currentLevel", level).put("nextLevel", level + 1)
            .put("currentPrestige", family.prestige).put("nextPrestige", level * LEVEL_PRESTIGE)
            .put("currentPrestigeWan", String.format(java.util.Locale.ROOT, "%.2f万", prestige / 10000.0)));
  }

  /** The prestige family brought in since the time given (ms). */
  /** A user's online state: online while signed in (holding a session) here. */
  private JSONObject onlineInfo(String uid) throws JSONException {
    boolean online;
    synchronized (store) {
      online = store.sessions.containsValue(uid);
    }
    return new JSONObject().put("online", online).put("statusDesc", online ? "在线" : "离线");
  }

  private static int prestigeSince(Family family, long since) {
    int sum = 0;
    for (Object[] entry : family.prestigeLog) {
      if ((Long) entry[2] >= since) {
        sum += (Integer) entry[1];
      }
    }
    return sum;
  }

  private static long since(String period) {
    return "day".equals(period)
        ? java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        : "week".equals(period) ? System.currentTimeMillis() - 7L * 86_400_000L : Long.MIN_VALUE;
  }

  /** The family uid belongs to as more than a guest, if any. */
  private Family familyOf(String uid) {
    for (Family family : families.values()) {
      String role = family.members.get(uid);
      if (role != null && !"guest".equals(role)) {
        return family;
      }
    }
    return null;
  }

  private JSONObject profile(Family family, String uid, ApiServer.Call call) throws JSONException {
    String role = family.members.get(uid);
    if (role == null) {
      role = "none";
    }
    JSONObject json = familyJson(family, family.prestige);
    JSONArray members = new JSONArray();
    int count = 0;
    for (String member : family.members.keySet()) {
      if (!"guest".equals(family.members.get(member))) {
        count++;
        if (members.length() < 9) {
          members.put(memberJson(family, member, call));
        }
      }
    }
    boolean manager = "owner".equals(role) || "co_owner".equals(role);
    return new JSONObject().put("family", json).put("role", role)
        .put("familyExtra", new JSONObject().put("checked", checkIns(family, uid).contains(java.time.LocalDate.now()))
            .put("totalMemberCount", count).put("memberList", members)
            .put("familyJoinTipCount", manager ? family.applications.size() : 0))
        .put("familySetting", new JSONObject().put("guestAccessible", family.guestAccessible)
            .put("autoProcessApply", family.autoProcessApply).put("messageNotDisturb", family.notDisturb.contains(uid)))
        .put("familyPrestige", family.prestige).put("roomPrestige", family.roomPrestige)
        .put("prestigeDesc", "家族声望 " + family.prestige)
        .put("prestigeDistributionDesc", "签到 +" + CHECK_IN_PRESTIGE);
  }

  private static final class ApiError extends ApiServer.ApiError {
    ApiError(String message) {
      super(ApiServer.BAD_INPUT, message);
    }

    ApiError(int code, String message) {
      super(code, message);
    }
  }
}
