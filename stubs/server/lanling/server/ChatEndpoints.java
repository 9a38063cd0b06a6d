package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of the one-to-one chat screen: the caller's common words (greetings kept to be sent
 * with one tap), with how many are kept and how many may be, added, changed and deleted; whether the caller and a peer are
 * related (a follow either way); the chat of the caller and another user (`/api/create-chat`, the
 * path of the app's ServerUrls.createChatUrl: made on the first ask, the same for both sides),
 * as the caller's conversation with that user and the user's IM account; whether the chat screen
 * tells the caller of other chats' new messages (`INNER_GODDESS`: the women the app's chats wait on);
 * the tacit-question game (`TACIT_QUESTION`: the questions kept, asked in turn, each asking kept);
 * the tease statements of the chat's tease panel (path of the app's TeaseData: those kept, in order).
 */
public final class ChatEndpoints {

  /** How many common words one user may keep. */
  public static final int MAX_COMMON_WORDS = 20;

  /** uid to that user's common words, oldest first. */
  public final Map<String, List<String>> commonWords = new HashMap<>();

  /** The tacit questions kept (questionContent, answers: key and content), asked in turn. */
  public final List<JSONObject> tacitQuestions = new ArrayList<>();

  /** The tacit questions asked, each with who asked whom (uid, toUid) in which chat (chatId). */
  public final List<JSONObject> tacitAsked = new ArrayList<>();

  /** The tease statements kept (id, statement), in the order the panel shows them. */
  public final List<JSONObject> teases = new ArrayList<>();

  /** The two uids of a chat ("a b", the smaller first) to its chat id. */
  public final Map<String, String> chats = new HashMap<>();

  /** The caller's word that the call's id (its place in the list, from 1) names, as a one-word view. */
  List<String> word(ApiServer.Call call) {
    List<String> words = commonWords.getOrDefault(call.uid(), new ArrayList<>());
    int index;
    try {
      index = Integer.parseInt(call.param("id")) - 1;
    } catch (NumberFormatException e) {
      index = -1;
    }
    if (index < 0 || index >= words.size()) {
      throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "常用语不存在");
    }
    return words.subList(index, index + 1);
  }

  static ChatEndpoints install(ApiServer server) {
    ChatEndpoints chat = new ChatEndpoints();
    server.on("/api/create-chat", call -> {
      String uid = call.uid();
      Store.User peer = server.store.users.get(call.param("fuid"));
      if (peer == null || peer.uid.equals(uid)) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "用户不存在");
      }
      String pair = uid.compareTo(peer.uid) < 0 ? uid + " " + peer.uid : peer.uid + " " + uid;
      String cid;
      synchronized (chat) {
        cid = chat.chats.computeIfAbsent(pair, k -> "chat_" + (chat.chats.size() + 1));
      }
      return new JSONObject().put("cid", cid).put("type", "SINGLE").put("uid", peer.uid)
          .put("vendorCid", peer.uid).put("singleVendorId", "lanling_" + peer.uid).put("name", peer.name)
          .put("extension", new JSONObject().put("status", 0).put("singleChatInfo", new JSONObject().put("intimacy", server.callOut.intimacyJson(uid, peer.uid))));
    });
    server.on(app.font.ApiUrls.COMMON_WORD_LIST_URL, call -> {
      List<String> words;
      synchronized (chat) {
        words = new ArrayList<>(chat.commonWords.getOrDefault(call.uid(), new ArrayList<>()));
      }
      JSONArray greets = new JSONArray();
      for (int i = 0; i < words.size(); i++) {
        greets.put(new JSONObject().put("id", String.valueOf(i + 1)).put("content", words.get(i)));
      }
      return new JSONObject().put("curNum", words.size()).put("maxNum", MAX_COMMON_WORDS)
          .put("customizeGreets", greets);
    });
    server.on(app.font.ApiUrls.COMMON_WORD_ADD_URL, call -> {
      String content = call.param("content");
      synchronized (chat) {
        List<String> words = chat.commonWords.computeIfAbsent(call.uid(), k -> new ArrayList<>());
        if (words.size() >= MAX_COMMON_WORDS) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "常用语已达上限");
        }
        words.add(content);
      }
      return new JSONObject().put("toast", "添加成功");
    });
    server.on(app.font.ApiUrls.COMMON_WORD_UPDATE_URL, call -> {
      String content = call.param("content");
      synchronized (chat) {
        chat.word(call).set(0, content);
      }
      return new JSONObject().put("toast", "修改成功");
    });
    server.on(app.font.ApiUrls.COMMON_WORD_DELETE_URL, call -> {
      synchronized (chat) {
        chat.word(call).clear();
      }
      return new JSONObject().put("toast", "删除成功");
    });
    server.on(app.chat.message.load.tease.TeaseData.TEASE_LIST, call -> {
      call.uid();
      synchronized (chat) {
        return new JSONObject().put("list", new JSONArray(chat.teases));
      }
    });
    server.on(app.font.ApiUrls.INNER_GODDESS, call -> new JSONObject()
        .put("result", "WOMAN".equals(server.store.users.get(call.uid()).sex) ? 1 : 0));
    server.on(app.font.ApiUrls.RELATIONSHIP, call -> {
      String toUid = call.param("toUid");
      boolean relation = server.store.follows(call.uid(), toUid) || server.store.follows(toUid, call.uid());
      return new JSONObject().put("toUid", toUid).put("relation", relation);
    });
    server.on(app.font.ApiUrls.TACIT_QUESTION, call -> {
      String uid = call.uid();
      String toUid = call.param("toUserId");
      if (server.store.users.get(toUid) == null || toUid.equals(uid)) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "用户不存在");
      }
      synchronized (chat) {
        if (chat.tacitQuestions.isEmpty()) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "暂无问题");
        }
        JSONObject question = new JSONObject(chat.tacitQuestions.get(chat.tacitAsked.size() % chat.tacitQuestions.size()).toString())
            .put("from", call.params.getOrDefault("from", ""));
        chat.tacitAsked.add(new JSONObject(question.toString()).put("uid", uid).put("toUid", toUid)
            .put("chatId", call.params.getOrDefault("chatId", "")));
        return question;
      }
    });
    return chat;
  }
}
