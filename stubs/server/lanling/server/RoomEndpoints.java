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
 * creating or editing a room (one room per owner), and a public room of another owner to recommend.
 */
public final class RoomEndpoints {

  /** Tag name to the title shown. */
  public final Map<String, String> tags = new LinkedHashMap<>();
  /** roomId to the room's profile (roomId, owner, name, icon, announcement, tag, ...). */
  public final Map<String, JSONObject> rooms = new LinkedHashMap<>();
  /** uid to the ids of the rooms that user follows. */
  public final Map<String, Set<String>> follows = new HashMap<>();
  /** uid to the verification result ("unverified", "verifying", "failed", "success"). */
  public final Map<String, String> verifyResults = new HashMap<>();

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
    server.on(app.font.ApiUrls.VERIFY_RESULT, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        return new JSONObject().put("result", rooms.verifyResults.getOrDefault(uid, "unverified"))
            .put("needUploadAvatar", false);
      }
    });
    server.on(app.font.ApiUrls.URL_FULL_VERIFY_TOKEN, call -> {
      String uid = call.uid();
      return new JSONObject().put("verifyToken", uid + "-" + Long.toHexString(rooms.random.nextLong()))
          .put("ticketId", String.valueOf(rooms.random.nextInt(1_000_000)));
    });
    server.on(app.font.ApiUrls.ROOM_INFO_URL, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        return new JSONObject().put("roomVO", rooms.find(call.params.get("roomId"), uid));
      }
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
        return new JSONObject().put("follow", follow);
      }
    });
    server.on(app.font.ApiUrls.inRoomCheckUrl, call -> {
      String uid = call.uid();
      synchronized (rooms) {
        return new JSONObject().put("roomId", rooms.find(call.param("roomId"), uid).getString("roomId"));
      }
    });
    return rooms;
  }

  /** One page (params page from 0, size) of a room list as cards, with how many rooms it holds. */
  private JSONObject page(ApiServer server, List<JSONObject> found, ApiServer.Call call) throws JSONException {
    int size = Integer.parseInt(call.params.getOrDefault("size", "20"));
    int from = Integer.parseInt(call.params.getOrDefault("page", "0")) * size;
    JSONArray list = new JSONArray();
    for (JSONObject room : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
      Store.User owner = server.store.users.get(room.optString("owner"));
      String tag = room.optString("tag");
      list.put(new JSONObject().put("roomId", room.getString("roomId")).put("roomName", room.optString("name"))
          .put("nickName", owner == null ? "" : owner.name).put("showNumber", room.optInt("online"))
          .put("tag", new JSONObject().put("name", tag).put("desc", tags.getOrDefault(tag, "")))
          .put("showRedPacket", room.optBoolean("redPacket")));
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
        .put("roomGame", "COMMON");
  }
}
