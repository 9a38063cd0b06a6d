package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice-room endpoints of the room list and the room create/edit screens: the room tags, the
 * caller's real-name verification result and a token to start it with, a room's profile, a random room name for a tag,
 * creating or editing a room (one room per owner), a public room of another owner to recommend, sharing
 * a room with the caller's users (recent, friends, followed, fans), and being in a room: entering it,
 * its seats (taking one, leaving it), muting one's mic, its RTC token, the family it belongs to, its top
 * three givers, leaving the room.
 */
public final class RoomEndpoints {

  /** Tag name to the title shown. */
  public final Map<String, String> tags = new LinkedHashMap<>();
  /** roomId to the room's profile (roomId, owner, name, icon, announcement, tag, ...). */
  public final Map<String, JSONObject> rooms = new LinkedHashMap<>();
  /** The seats of a room. */
  public static final int SEATS = 8;
  /** roomId to the users in the room now, in the order they came. */
  public final Map<String, Set<String>> members = new HashMap<>();
  /** roomId to who sits on each seat (null for an empty one). */
  public final Map<String, String[]> seats = new HashMap<>();
  /** roomId to the users whose mic is muted. */
  public final Map<String, Set<String>> muted = new HashMap<>();
  /** uid to the users that uid shared a room with, the latest first. */
  public final Map<String, List<String>> sharedWith = new HashMap<>();
  /** roomId to the users it was shared with. */
  public final Map<String, Set<String>> shares = new HashMap<>();
  /** uid to the ids of the rooms that user follows. */
  public final Map<String, Set<String>> follows = new HashMap<>();
  /** roomId to its givers and the coins' worth each gave there. */
  public final Map<String, Map<String, Long>> given = new HashMap<>();

  /** uid to when that user's daily mission (a stay in the voice rooms) began. */
  public final Map<String, Long> missionStart = new HashMap<>();
  /** uid to the day (epoch day) that user's daily mission was claimed. */
  public final Map<String, Long> missionDone = new HashMap<>();
  /** How long the daily mission's stay lasts, and the coins it gives. */
  public int missionSeconds = 300;
  public static final int MISSION_COINS = 10;

  private final Random random = new Random();
  private int nextRoomId = 20001;

  private RoomEndpoints() {
    tags.put("ROOM_TAG_TALK", "闲聊");
    tags.put("ROOM_TAG_FRIEND", "交友");
    tags.put("ROOM_TAG_AUCTION", "拍卖");
  }

  static RoomEndpoints install(ApiServer server) {
    RoomEndpoints rooms = new RoomEndpoints();
    server.on(app.font.ApiUrls.AV_ROOM_TAGS, call -> rooms.tags());
    server.on(app.font.ApiUrls.ROOM_TAGS_URL, call -> rooms.tags());
    ApiServer.Endpoint verifyResult = call -> {
      // the account's real-name verification state as the store keeps it in its profile
      // ("unverified", "verifying", "failed", "success")
      String result = server.store.profiles.get(call.uid()).getOrDefault("verifyResult", "unverified");
      return new JSONObject().put("result", result).put("needUploadAvatar", false);
    };
    server.on(app.font.ApiUrls.VERIFY_RESULT, verifyResult);
    // a family's "create room" asks the same before the room's form opens
    server.on(app.font.ApiUrls.CREATE_ROOM_VERIFY, verifyResult);
    server.on(app.font.ApiUrls.URL_FULL_VERIFY_TOKEN, call -> {
      String uid = call.uid();
      return new JSONObject().put("verifyToken", uid + "-" + Long.toHexString(rooms.random.nextLong()))
          .put("ticketId", String.valueOf(rooms.random.nextInt(1_000_000)));
    });
    server.on(app.font.ApiUrls.ROOM_INFO_URL, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        JSONObject room = rooms.find(call.params.get("roomId"), uid);
        JSONObject answer = new JSONObject().put("roomVO", room);
        if (!call.params.getOrDefault("roomId", "").isEmpty()) {
          // entering the room (or refreshing it from inside) makes the caller one of its members
          // an arrival shows to the other members among those off the seats
          boolean arrived = rooms.members.computeIfAbsent(room.getString("roomId"), k -> new LinkedHashSet<>()).add(uid);
          answer.put("room", rooms.roomState(server, room.getString("roomId"), call, arrived ? "updateDownSeatList" : null));
          rooms.mission(uid, answer);
        }
        return answer;
      }
    });
    server.on(app.font.ApiUrls.SET_SEAT, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        String[] seated = rooms.seats.computeIfAbsent(roomId, k -> new String[SEATS]);
        String wanted = call.params.get("seatNum");
        int seat = -1;
        for (int i = 0; i < SEATS && seat < 0; i++) {
          if (seated[i] == null && (wanted == null || wanted.isEmpty() || Integer.parseInt(wanted) == i)) {
            seat = i;
          }
        }
        if (seat < 0) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "麦位已满");
        }
        rooms.leaveSeat(roomId, uid);
        seated[seat] = uid;
        rooms.members.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(uid);
        return new JSONObject().put("room", rooms.roomState(server, roomId, call, "updateRoomInfo"));
      }
    });
    server.on(app.font.ApiUrls.DOWN_SEAT, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        rooms.leaveSeat(roomId, uid);
        return new JSONObject().put("room", rooms.roomState(server, roomId, call, "updateRoomInfo"));
      }
    });
    server.on(app.font.ApiUrls.MUTE_SELF_VOICE, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        Set<String> mutedHere = rooms.muted.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (Boolean.parseBoolean(call.param("mute"))) {
          mutedHere.add(uid);
        } else {
          mutedHere.remove(uid);
        }
        return new JSONObject().put("room", rooms.roomState(server, roomId, call, "updateRoomInfo"));
      }
    });
    server.on(app.font.ApiUrls.EXIT_ROOM, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        rooms.leaveSeat(roomId, uid);
        rooms.members.getOrDefault(roomId, new LinkedHashSet<>()).remove(uid);
        rooms.roomState(server, roomId, call, "updateRoomInfo");
        return new JSONObject().put("roomId", roomId);
      }
    });
    server.on(app.font.ApiUrls.MISSION_EXPIRED, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        Long start = rooms.missionStart.get(uid);
        long today = java.time.LocalDate.now().toEpochDay();
        if (start == null || rooms.missionDone.getOrDefault(uid, -1L) == today
            || System.currentTimeMillis() - start < rooms.missionSeconds * 1000L) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "任务还未完成");
        }
        rooms.missionDone.put(uid, today);
        synchronized (server.store) {
          server.store.coins.merge(uid, (long) MISSION_COINS, Long::sum);
        }
        return new JSONObject().put("coin", MISSION_COINS);
      }
    });
    server.on(app.font.ApiUrls.RTC_TOKEN, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        return new JSONObject().put("token", rooms.token(roomId, uid));
      }
    });
    server.on(app.font.ApiUrls.FAMILY_ROOM_INFO, call -> {
      String owner;
      synchronized (rooms) {
        owner = rooms.find(call.param("roomId"), call.uid()).optString("owner");
      }
      // the family the room's owner belongs to (no name when none)
      JSONObject family = new JSONObject();
      synchronized (server.family) {
        for (FamilyEndpoints.Family f : server.family.families.values()) {
          if (!"guest".equals(f.members.getOrDefault(owner, "guest"))) {
            family.put("id", f.id).put("chatId", f.chatId).put("name", f.name).put("icon", f.icon);
          }
        }
      }
      return new JSONObject().put("familyInfo", family);
    });
    server.on(app.font.ApiUrls.ROOM_RANDOM_NAME_URL, call -> {
      String title = rooms.tags.get(call.param("tag"));
      if (title == null) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "没有这个标签");
      }
      String[] moods = {"快乐", "温暖", "深夜", "周末", "慢慢", "星光"};
      String name = moods[rooms.random.nextInt(moods.length)] + title + "屋";
      return new JSONObject().put("name", name);
    });
    server.on(app.font.ApiUrls.ROOM_EDIT_PROFILE_URL, call -> {
      String uid = call.uid();
      String name = call.param("name").trim();
      String tag = call.param("tag");
      if (!rooms.tags.containsKey(tag)) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "没有这个标签");
      }
      synchronized (rooms) {
        JSONObject room = rooms.find(call.params.get("roomId"), uid);
        if (room.optString("roomId").isEmpty()) {
          room.put("roomId", String.valueOf(rooms.nextRoomId++)).put("owner", uid);
          rooms.rooms.put(room.getString("roomId"), room);
        } else if (!uid.equals(room.optString("owner"))) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "只有房主可以编辑房间");
        }
        room.put("name", name).put("tag", tag)
            .put("announcement", call.param("announcement"))
            .put("icon", call.params.getOrDefault("coverUrl", room.optString("icon")))
            .put("micMode", call.params.getOrDefault("mode", room.optString("micMode")))
            .put("showStatus", call.params.getOrDefault("subType", room.optString("showStatus")))
            .put("roomGame", call.params.getOrDefault("game", room.optString("roomGame")));
        return new JSONObject().put("roomVO", room);
      }
    });
    server.on(app.font.ApiUrls.RECOMMEND_ROOM, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        for (JSONObject room : rooms.rooms.values()) {
          Store.User owner = server.store.users.get(room.optString("owner"));
          if (owner != null && !uid.equals(owner.uid) && !"SECRET_ROOM".equals(room.optString("showStatus"))) {
            return new JSONObject().put("user", CoreEndpoints.userJson(server.store, owner, call))
                .put("roomId", room.getString("roomId"))
                .put("userDesc", "正在「" + room.optString("name") + "」")
                .put("desc", room.optString("announcement")).put("maxCountDownSeconds", 10);
          }
        }
      }
      throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "暂无推荐房间");
    });
    server.on("/api/av-room-list", call -> {
      String tag = call.params.getOrDefault("tag", "");
      synchronized (rooms) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject room : rooms.rooms.values()) {
          if (!"SECRET_ROOM".equals(room.optString("showStatus")) && (tag.isEmpty() || tag.equals(room.optString("tag")))) {
            found.add(room);
          }
        }
        return rooms.page(server, found, call);
      }
    });
    server.on("/api/av-room-follow-list", call -> {
      String uid = call.uid();
      synchronized (rooms) {
        List<JSONObject> found = new ArrayList<>();
        for (String roomId : rooms.follows.getOrDefault(uid, new LinkedHashSet<>())) {
          if (rooms.rooms.containsKey(roomId)) {
            found.add(rooms.rooms.get(roomId));
          }
        }
        return rooms.page(server, found, call);
      }
    });
    server.on(app.font.ApiUrls.ROOM_FOLLOW, call -> {
      String uid = call.uid();
      boolean follow = Boolean.parseBoolean(call.param("follow"));
      synchronized (rooms) {
        JSONObject room = rooms.find(call.param("roomId"), uid);
        Set<String> followed = rooms.follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (follow) {
          followed.add(room.getString("roomId"));
        } else {
          followed.remove(room.getString("roomId"));
        }
        return new JSONObject().put("follow", follow).put("selfInfo", rooms.selfInfo(server, room.getString("roomId"), call));
      }
    });
    server.on(app.font.ApiUrls.inRoomCheckUrl, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        // the room let in, with its channel (messages and audio) and a token for it
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        return new JSONObject().put("roomId", roomId).put("channelId", "room_" + roomId).put("token", rooms.token(roomId, uid));
      }
    });
    server.on("/api/room-share-member-list", call -> {
      String uid = call.uid();
      String type = call.param("type");
      List<String> found = new ArrayList<>();
      synchronized (rooms) {
        if ("recent".equals(type)) {
          found.addAll(rooms.sharedWith.getOrDefault(uid, new ArrayList<>()));
        }
      }
      synchronized (server.store) {
        for (Store.User other : server.store.users.values()) {
          boolean follows = server.store.follows(uid, other.uid);
          boolean followed = server.store.follows(other.uid, uid);
          if ("friend".equals(type) ? follows && followed : "subscribe".equals(type) ? follows : "fans".equals(type) && followed) {
            found.add(other.uid);
          }
        }
      }
      int size = Integer.parseInt(call.params.getOrDefault("size", "20"));
      int from = Integer.parseInt(call.params.getOrDefault("page", "0")) * size;
      JSONArray list = new JSONArray();
      for (String other : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
        JSONObject user = CoreEndpoints.userJson(server.store, server.store.users.get(other), call);
        list.put(new JSONObject().put("user", user).put("verify", user.optString("verifyResult", "unverified")));
      }
      return new JSONObject().put("list", list);
    });
    // a gift in a voice room is given as in a chat room: to the users named, from the giver's coins or backpack;
    // its worth counts towards the room's top givers
    server.on(app.font.ApiUrls.AVROOM_GIVE_GIFT, call -> {
      call.params.put("uids", call.param("toUids"));
      JSONObject answer = (JSONObject) server.endpoint(app.font.ApiUrls.CHATROOM_GIVE_GIFT).handle(call);
      long worth = 0;
      for (int i = 0; i < answer.getJSONArray("list").length(); i++) {
        worth += answer.getJSONArray("list").getJSONObject(i).getLong("coin");
      }
      synchronized (rooms) {
        String roomId = rooms.find(call.param("relationId"), call.uid()).getString("roomId");
        rooms.given.computeIfAbsent(roomId, k -> new HashMap<>()).merge(call.uid(), worth, Long::sum);
      }
      return answer;
    });
    server.on(app.font.ApiUrls.FAMILY_ROOM_TOP_RANK, call -> {
      JSONArray list = new JSONArray();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), call.uid()).getString("roomId");
        List<Map.Entry<String, Long>> givers = new ArrayList<>(rooms.given.getOrDefault(roomId, new HashMap<>()).entrySet());
        givers.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        for (Map.Entry<String, Long> giver : givers.subList(0, Math.min(3, givers.size()))) {
          list.put(new JSONObject().put("user", CoreEndpoints.userJson(server.store, server.store.users.get(giver.getKey()), call)));
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on(app.font.ApiUrls.POST_ROOM_SHARE, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        String roomId = rooms.find(call.param("roomId"), uid).getString("roomId");
        List<String> recent = rooms.sharedWith.computeIfAbsent(uid, k -> new ArrayList<>());
        for (String other : call.param("relationId").split(",")) {
          if (!server.store.users.containsKey(other.trim())) {
            throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "没有这个用户");
          }
          rooms.shares.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(other.trim());
          recent.remove(other.trim());
          recent.add(0, other.trim());
          // the friend gets the share in the chat with the sharer (10077), whose tap enters the room
          JSONObject room = rooms.rooms.get(roomId);
          com.netease.nimlib.sdk.ImServer.sendAs("lanling_" + uid, "lanling_" + other.trim(), new JSONObject().put("type", 10077)
              .put("attrs", new JSONObject().put("roomId", roomId).put("roomIcon", room.optString("icon"))
                  .put("roomTitle", room.optString("name"))).toString());
        }
        return new JSONObject().put("roomId", roomId);
      }
    });
    return rooms;
  }

  /** A token for the user in the room's RTC channel. */
  private String token(String roomId, String uid) {
    return roomId + "-" + uid + "-" + Long.toHexString(random.nextLong());
  }

  /**
   * The caller's daily mission into a room's answer: a stay in the rooms that starts the first time
   * that day and can be claimed (MISSION_EXPIRED) when it has lasted missionSeconds; "finish" once claimed.
   */
  private void mission(String uid, JSONObject answer) throws JSONException {
    long now = System.currentTimeMillis();
    long today = java.time.LocalDate.now().toEpochDay();
    if (missionDone.getOrDefault(uid, -1L) == today) {
      answer.put("dailyMissionStatus", "finish");
      return;
    }
    Long start = missionStart.get(uid);
    if (start == null || java.time.Instant.ofEpochMilli(start).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay() != today) {
      start = now;
      missionStart.put(uid, start);
    }
    long left = Math.max(0, missionSeconds - (now - start) / 1000);
    answer.put("dailyMissionStatus", "default").put("dailyMissionTearDown", left)
        .put("dailyMissionDesc", "在房间里待满" + missionSeconds / 60 + "分钟，可领取" + MISSION_COINS + "金币");
  }

  /** The room the user is in now ("" when none). */
  public synchronized String roomOf(String uid) {
    for (Map.Entry<String, Set<String>> room : members.entrySet()) {
      if (room.getValue().contains(uid)) {
        return room.getKey();
      }
    }
    return "";
  }

  private void leaveSeat(String roomId, String uid) {
    String[] seated = seats.get(roomId);
    for (int i = 0; seated != null && i < SEATS; i++) {
      if (uid.equals(seated[i])) {
        seated[i] = null;
      }
    }
  }

  /**
   * A room as the room screen shows it to the caller: its profile (with its RTC channel), the seats,
   * the owner, the caller's own place (role owner or guest; on a seat speaks, else listens) and the
   * members off the seats.
   */
  private JSONObject roomState(ApiServer server, String roomId, ApiServer.Call call) throws JSONException {
    JSONObject room = rooms.get(roomId);
    String[] seated = seats.computeIfAbsent(roomId, k -> new String[SEATS]);
    Set<String> mutedHere = muted.getOrDefault(roomId, new LinkedHashSet<>());
    JSONArray seatList = new JSONArray();
    List<String> onSeats = new ArrayList<>();
    for (int i = 0; i < SEATS; i++) {
      JSONObject seat = new JSONObject().put("roomId", roomId).put("seatNum", i)
          .put("muteStatus", seated[i] != null && mutedHere.contains(seated[i]) ? "mute" : "open");
      if (seated[i] != null) {
        seat.put("user", CoreEndpoints.userJson(server.store, server.store.users.get(seated[i]), call));
        onSeats.add(seated[i]);
      }
      seatList.put(seat);
    }
    JSONArray downSeat = new JSONArray();
    for (String member : members.getOrDefault(roomId, new LinkedHashSet<>())) {
      if (!onSeats.contains(member)) {
        downSeat.put(CoreEndpoints.userJson(server.store, server.store.users.get(member), call));
      }
    }
    JSONObject info = new JSONObject(room.toString()).put("channelId", "room_" + roomId).put("waitNumber", 0);
    JSONObject answer = new JSONObject().put("roomInfo", info).put("seatList", seatList)
        .put("selfInfo", selfInfo(server, roomId, call))
        .put("downSeatInfo", new JSONObject().put("downSeatMemberCount", downSeat.length()).put("user", downSeat));
    Store.User owner = server.store.users.get(room.optString("owner"));
    if (owner != null) {
      answer.put("ownerInfo", new JSONObject().put("roomId", roomId).put("seatNum", -1)
          .put("user", CoreEndpoints.userJson(server.store, owner, call)));
    }
    return answer;
  }

  /**
   * The room's state for the caller, also sent (action) into the room's RTM channel to its other
   * members: whole as updateRoomInfo (payload room), its members off the seats as updateDownSeatList.
   */
  private JSONObject roomState(ApiServer server, String roomId, ApiServer.Call call, String action) throws JSONException {
    JSONObject state = roomState(server, roomId, call);
    if (action != null) {
      JSONObject payload = action.equals("updateRoomInfo") ? new JSONObject().put("room", state)
          : new JSONObject().put("downSeatInfo", state.get("downSeatInfo"));
      io.agora.rtm.RtmChannel.sendAs("room_" + roomId, call.uid(), new JSONObject().put("type", "action")
          .put("subtype", action).put("senderUid", call.uid()).put("payload", payload).toString());
    }
    return state;
  }

  /** The caller's place in a room: mic muted, following it, owner or guest, on a seat (speaks) or not (listens). */
  private JSONObject selfInfo(ApiServer server, String roomId, ApiServer.Call call) throws JSONException {
    String uid = call.uid();
    boolean seated = java.util.Arrays.asList(seats.computeIfAbsent(roomId, k -> new String[SEATS])).contains(uid);
    return new JSONObject().put("user", CoreEndpoints.userJson(server.store, server.store.users.get(uid), call))
        .put("muteStatus", muted.getOrDefault(roomId, new LinkedHashSet<>()).contains(uid) ? "mute" : "open")
        .put("follow", follows.getOrDefault(uid, new LinkedHashSet<>()).contains(roomId))
        .put("role", uid.equals(rooms.get(roomId).optString("owner")) ? "owner" : "guest")
        .put("onMicPosition", seated ? "announcer" : "audience")
        .put("position", seated ? "on_booth" : "ordinary");
  }

  /**
   * One page (params page from 0, size) of a room list as cards (with the members in each room now
   * and whether a red packet sent there has parts left), with how many rooms it holds.
   */
  private JSONObject page(ApiServer server, List<JSONObject> found, ApiServer.Call call) throws JSONException {
    int size = Integer.parseInt(call.params.getOrDefault("size", "20"));
    int from = Integer.parseInt(call.params.getOrDefault("page", "0")) * size;
    JSONArray list = new JSONArray();
    for (JSONObject room : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
      Store.User owner = server.store.users.get(room.optString("owner"));
      String tag = room.optString("tag");
      String roomId = room.getString("roomId");
      list.put(new JSONObject().put("roomId", roomId).put("roomName", room.optString("name"))
          .put("nickName", owner == null ? "" : owner.name).put("showNumber", members.getOrDefault(roomId, new LinkedHashSet<>()).size())
          .put("tag", new JSONObject().put("name", tag).put("desc", tags.getOrDefault(tag, "")))
          .put("showRedPacket", server.gifts.hasOpenRedPacket(roomId)));
    }
    return new JSONObject().put("list", list).put("total", found.size());
  }

  private synchronized JSONObject tags() throws JSONException {
    JSONArray list = new JSONArray();
    for (Map.Entry<String, String> tag : tags.entrySet()) {
      list.put(new JSONObject().put("name", tag.getKey()).put("desc", tag.getValue()));
    }
    return new JSONObject().put("tags", list);
  }

  /**
   * The room of that id; without an id, the caller's own room, or a new one not yet saved (free
   * mic, public, common game) when the caller has none.
   */
  private JSONObject find(String roomId, String uid) throws JSONException {
    if (roomId != null && !roomId.isEmpty()) {
      JSONObject room = rooms.get(roomId);
      if (room == null) {
        throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "房间不存在");
      }
      return room;
    }
    for (JSONObject room : rooms.values()) {
      if (uid.equals(room.optString("owner"))) {
        return room;
      }
    }
    return new JSONObject().put("roomId", "").put("name", "").put("icon", "").put("announcement", "")
        .put("tag", "").put("micMode", "MIC_MODE_FREEDOM").put("showStatus", "GENERAL_ROOM")
        .put("roomGame", "COMMON_GAME");
  }
}
