package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The chat rooms (the square's group chats): each has a name and its members, the users who
 * entered it. The gift receiver chooser lists a room's members of one sex, the caller left out.
 */
public final class ChatroomEndpoints {

  /** chatroomId to the uids of its members, in the order they entered. */
  public final Map<String, Set<String>> members = new LinkedHashMap<>();

  private ChatroomEndpoints() {
  }

  static ChatroomEndpoints install(ApiServer server) {
    ChatroomEndpoints chatrooms = new ChatroomEndpoints();
    Store store = server.store;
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
    return chatrooms;
  }
}
