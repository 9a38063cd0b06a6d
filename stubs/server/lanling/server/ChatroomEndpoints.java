package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The chat rooms (the square's group chats): each has a name, its chat and IM room ids and its
 * members, the users who entered it. Entering answers the room, the caller and the caller's entry
 * card (with the caller's generosity level and VIP); the gift receiver chooser lists a room's members of one sex, the caller left out; giving
 * gifts in a room takes their price (or backpack pieces) once per receiver and piece. Each room has
 * its row in the messages tab, with the last texts said in it.
 */
public final class ChatroomEndpoints {

  /** chatroomId to the room (chatroomId, name, chatId, imRoomId). */
  public final Map<String, JSONObject> rooms = new LinkedHashMap<>();
  /** chatroomId to the uids of its members, in the order they entered. */
  public final Map<String, Set<String>> members = new LinkedHashMap<>();

  private ChatroomEndpoints() {
    try {
      rooms.put("1", new JSONObject().put("chatroomId", "1").put("name", "聊天广场")
          .put("chatId", "chatroom-1").put("imRoomId", "im-chatroom-1"));
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Puts each room's row of the messages tab (name, and its last texts with who said them) in list. */
  synchronized void rows(JSONArray list) throws org.json.JSONException {
    for (JSONObject room : rooms.values()) {
      // the newest texts first, then put back in the order they were said
      List<String> texts = new ArrayList<>();
      for (IMMessage message : ImServer.query("", room.getString("imRoomId"), Long.MAX_VALUE, 0, 20, true)) {
        String text = message.getAttachment() == null ? ""
            : new JSONObject(message.getAttachment().toJson(false)).optString("text");
        if (!text.isEmpty() && texts.size() < 3) {
          texts.add(0, ImServer.profileOf(message.getFromAccount())[0] + "：" + text);
        }
      }
      JSONArray messages = new JSONArray(texts);
      list.put(new JSONObject().put("type", "chatroom").put("chatRoomId", room.getString("chatroomId"))
          .put("name", room.getString("name")).put("avatar", room.optString("avatar")).put("messages", messages));
    }
  }

  static ChatroomEndpoints install(ApiServer server, GiftEndpoints shop) {
    ChatroomEndpoints chatrooms = new ChatroomEndpoints();
    Store store = server.store;
    server.on(app.font.ApiUrls.CHATROOM_ENTER, call -> {
      String uid = call.uid();
      String chatroomId = call.param("chatroomId");
      JSONObject user = CoreEndpoints.userJson(store, store.users.get(uid), call);
      // the entry card's generosity level (the gifts given, as the generosity page counts it) and VIP
      long generosityLevel;
      synchronized (store) {
        generosityLevel = CoinEndpoints.generosity(store, uid) / CoinEndpoints.CHARM_A_LEVEL;
      }
      JSONObject vipInfo = ChatPagesEndpoints.of(server).vipInfo(uid);
      synchronized (chatrooms) {
        JSONObject room = chatrooms.rooms.get(chatroomId);
        if (room == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "聊天室不存在");
        }
        chatrooms.members.computeIfAbsent(chatroomId, k -> new LinkedHashSet<>()).add(uid);
        return new JSONObject().put("chatroom", room).put("user", user).put("welcome", new JSONObject()
            .put("user", user).put("desc", "进入了聊天室").put("generosityLevel", generosityLevel).put("vipInfo", vipInfo));
      }
    });
    server.on(app.font.ApiUrls.CHATROOM_MEMBER_LIST, call -> {
      String uid = call.uid();
      String sex = call.param("sex");
      JSONArray list = new JSONArray();
      synchronized (chatrooms) {
        Set<String> room = chatrooms.members.get(call.param("chatroomId"));
        if (room == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "聊天室不存在");
        }
        for (String member : room) {
          Store.User user = store.users.get(member);
          if (!member.equals(uid) && user != null && sex.equals(user.sex)) {
            list.put(CoreEndpoints.userJson(store, user, call));
          }
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on(app.font.ApiUrls.CHATROOM_GIVE_GIFT, call -> {
      String uid = call.uid();
      String id = call.param("productId");
      String giftType = call.params.getOrDefault("giftWay", "normal");
      int count = Integer.parseInt(call.param("productCount"));
      String[] toUids = call.param("uids").split(",\\s*");
      if (count < 1) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "参数错误");
      }
      for (String toUid : toUids) {
        if (store.users.get(toUid) == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
        }
      }
      int pieces = count * toUids.length;
      synchronized (shop) {
        GiftEndpoints.Gift gift = shop.take(server, uid, id, giftType, pieces);
        server.fate.putOnTv(store, uid, toUids, gift, count);
        JSONArray list = new JSONArray();
        for (String toUid : toUids) {
          for (int i = 0; i < count; i++) {
            list.put(shop.giftJson(id, giftType).put("toUid", toUid).put("billId", UUID.randomUUID().toString()));
          }
        }
        return new JSONObject().put("list", list).put("from", call.params.getOrDefault("from", ""));
      }
    });
    return chatrooms;
  }
}
