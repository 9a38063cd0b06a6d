package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The moment endpoints: a moment's detail, liking it, commenting or replying, the comment and like
 * lists, deleting a comment or a moment, reporting it, greeting its author, and whether a user is in
 * a voice room, and a refused greeting video call; publishing a moment, the city page, the notices
 * of one's moments, and the topics (search, create, detail, a topic's feed). Moments live in this
 * object's store (moments, topics, greetings, refusedSollatixCalls, reports; who is in a voice room
 * comes from the rooms).
 */
public final class MomentEndpoints {

  /** A posted moment: its text and media, and who liked and commented. */
  public static final class Moment {
    public final String id;
    public final String uid;
    public String text = "";
    public String address = "";
    public final List<String> images = new ArrayList<>();
    /** The video's url, cover, width and height; empty for a moment of images. */
    public final Map<String, Object> video = new LinkedHashMap<>();
    /** uid to the time the user liked it, in order. */
    public final Map<String, String> likes = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    /** The ids of the topics it was posted under. */
    public final List<String> topics = new ArrayList<>();

    Moment(String id, String uid) {
      this.id = id;
      this.uid = uid;
    }
  }

  public static final class Comment {
    public final String id;
    public final String uid;
    public final String text;
    public final String time;
    /** The user replied to, or "". */
    public final String replyUid;

    public Comment(String id, String uid, String text, String time, String replyUid) {
      this.id = id;
      this.uid = uid;
      this.text = text;
      this.time = time;
      this.replyUid = replyUid;
    }
  }

  public final Map<String, Moment> moments = new LinkedHashMap<>();
  /** The voice rooms, which say who is in one now. */
  private RoomEndpoints rooms;
  /** Topic id to its name, description and cover, in the order they were made. */
  public final Map<String, Map<String, String>> topics = new LinkedHashMap<>();
  /** uid to the users that uid greeted. */
  public final Map<String, Set<String>> greetings = new LinkedHashMap<>();
  /** uid to how many greeting video calls that uid refused. */
  public final Map<String, Integer> refusedSollatixCalls = new LinkedHashMap<>();
  /** The unverified users already asked, on a greeting, to verify themselves. */
  public final Set<String> askedToVerify = new HashSet<>();
  /** uid to how many of the likes and of the comments left on uid's moments uid has seen. */
  public final Map<String, Map<String, Integer>> noticesSeen = new LinkedHashMap<>();
  /** The reports taken: each objectId, objectType, reason, text, images and reporter. */
  public final List<Map<String, String>> reports = new ArrayList<>();

  private int nextId = 1;

  private MomentEndpoints() {
  }

  /** Posts a moment of uid (as the publish page does) and returns it. */
  public synchronized Moment post(String uid, String text, String... images) {
    Moment moment = new Moment(String.valueOf(nextId++), uid);
    moment.text = text;
    for (String image : images) {
      moment.images.add(image);
    }
    moments.put(moment.id, moment);
    return moment;
  }

  static MomentEndpoints install(ApiServer server) {
    MomentEndpoints m = new MomentEndpoints();
    m.rooms = server.rooms;
    Store store = server.store;
    server.on(app.font.ApiUrls.MOMENT_DETAIL, call -> {
      String uid = call.uid();
      synchronized (m) {
        return m.item(store, m.find(call.param("fid")), uid, call);
      }
    });
    // The square: every moment, newest first; the subscribed feed: those of the users one follows.
    server.on(app.font.ApiUrls.MOMENT_RECOMMEND_LIST, call -> m.feed(store, call, moment -> true));
    server.on(app.font.ApiUrls.MOMENT_SUBSCRIBE_LIST, call -> {
      Set<String> followed = store.follows.getOrDefault(call.uid(), new HashSet<>());
      return m.feed(store, call, moment -> followed.contains(moment.uid));
    });
    // The city page: the moments of the users in the caller's city (as the fate tab's nearby list).
    server.on(app.font.ApiUrls.MOMENT_CITY_LIST, call -> {
      String city = store.profiles.get(call.uid()).getOrDefault("city", "");
      return m.feed(store, call, moment -> !city.isEmpty() && city.equals(store.profiles.get(moment.uid).getOrDefault("city", "")));
    });
    // A moment of the caller: its text, comma-joined image addresses or a video's address, and topic ids.
    server.on(app.font.ApiUrls.MOMENT_PUBLISH, call -> {
      String uid = call.uid();
      String images = call.params.getOrDefault("images", "");
      String video = call.params.getOrDefault("video", "");
      String topicIds = call.params.getOrDefault("topicIds", "");
      synchronized (m) {
        if (call.params.getOrDefault("text", "").trim().isEmpty() && images.isEmpty() && video.isEmpty()) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "动态内容不能为空");
        }
        Moment moment = m.post(uid, call.params.getOrDefault("text", ""), images.isEmpty() ? new String[0] : images.split(","));
        if (!video.isEmpty()) {
          moment.video.put("url", video);
        }
        for (String tid : topicIds.isEmpty() ? new String[0] : topicIds.split(",")) {
          m.topic(tid);
          moment.topics.add(tid);
        }
        return new JSONObject().put("fid", moment.id);
      }
    });
    // The topics whose name holds the keyword, and whether one is named the keyword itself.
    server.on(app.font.ApiUrls.TOPIC_SEARCH, call -> {
      call.uid();
      String keyword = call.params.getOrDefault("keyword", "");
      synchronized (m) {
        List<Map<String, String>> found = new ArrayList<>();
        boolean created = keyword.isEmpty();
        for (Map<String, String> topic : m.topics.values()) {
          if (topic.get("name").contains(keyword)) {
            found.add(topic);
          }
          created |= topic.get("name").equals(keyword);
        }
        JSONArray list = new JSONArray();
        for (Map<String, String> topic : page(found, call)) {
          list.put(new JSONObject(topic));
        }
        return new JSONObject().put("keyword", keyword).put("created", created).put("list", list);
      }
    });
    server.on(app.font.ApiUrls.TOPIC_CREATE, call -> {
      String uid = call.uid();
      String name = call.param("name").trim();
      synchronized (m) {
        if (name.isEmpty() || name.length() > 8) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "话题名称为 1 到 8 个字");
        }
        for (Map<String, String> topic : m.topics.values()) {
          if (topic.get("name").equals(name)) {
            return new JSONObject(topic);
          }
        }
        Map<String, String> topic = new LinkedHashMap<>();
        topic.put("id", String.valueOf(m.nextId++));
        topic.put("name", name);
        topic.put("desc", "");
        topic.put("cover", "");
        topic.put("creator", uid);
        m.topics.put(topic.get("id"), topic);
        return new JSONObject(topic);
      }
    });
    server.on(app.font.ApiUrls.TOPIC_DETAIL, call -> {
      call.uid();
      synchronized (m) {
        return new JSONObject(m.topic(call.param("tid")));
      }
    });
    // A topic's moments, newest first.
    server.on(app.font.ApiUrls.TOPIC_FEED_LIST, call -> {
      String tid = call.param("tid");
      synchronized (m) {
        m.topic(tid);
      }
      return m.feed(store, call, moment -> moment.topics.contains(tid));
    });
    // The likes or comments (type) others left on the caller's moments, newest first, with how
    // many of each the caller had not seen; the type listed is seen from then on.
    server.on(app.font.ApiUrls.MOMENT_NOTICE_LIST, call -> {
      String uid = call.uid();
      String type = call.param("type");
      synchronized (m) {
        List<JSONObject> likes = m.notices(store, uid, "like", call);
        List<JSONObject> comments = m.notices(store, uid, "comment", call);
        Map<String, Integer> seen = m.noticesSeen.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        JSONObject answer = new JSONObject().put("type", type)
            .put("likeUnread", likes.size() - seen.getOrDefault("like", 0))
            .put("commentUnread", comments.size() - seen.getOrDefault("comment", 0))
            .put("list", new JSONArray("like".equals(type) ? likes : comments));
        seen.put(type, ("like".equals(type) ? likes : comments).size());
        return answer;
      }
    });
    server.on(app.font.ApiUrls.MOMENT_LIKE, call -> {
      String uid = call.uid();
      synchronized (m) {
        Moment moment = m.find(call.param("fid"));
        if (Boolean.parseBoolean(call.param("like"))) {
          moment.likes.put(uid, now());
        } else {
          moment.likes.remove(uid);
        }
        return new JSONObject().put("fid", moment.id).put("uid", moment.uid).put("likeCount", moment.likes.size());
      }
    });
    server.on(app.font.ApiUrls.MOMENT_COMMENT, call -> {
      String uid = call.uid();
      String text = call.param("text");
      synchronized (m) {
        Moment moment = m.find(call.param("fid"));
        String replyUid = call.params.getOrDefault("puid", "");
        Comment comment = new Comment(String.valueOf(m.nextId++), uid, text, now(), replyUid);
        moment.comments.add(0, comment);
        return new JSONObject().put("fid", moment.id).put("cid", comment.id);
      }
    });
    server.on(app.font.ApiUrls.MOMENT_COMMENT_LIST, call -> {
      call.uid();
      synchronized (m) {
        JSONArray list = new JSONArray();
        for (Comment comment : page(m.find(call.param("fid")).comments, call)) {
          list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(comment.uid), call))
              .put("comment", new JSONObject().put("id", comment.id).put("content", comment.text)
                  .put("time", comment.time)));
        }
        return new JSONObject().put("list", list);
      }
    });
    server.on(app.font.ApiUrls.MOMENT_LIKE_LIST, call -> {
      call.uid();
      synchronized (m) {
        JSONArray list = new JSONArray();
        List<Map.Entry<String, String>> likes = new ArrayList<>(m.find(call.param("fid")).likes.entrySet());
        for (Map.Entry<String, String> like : page(likes, call)) {
          list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(like.getKey()), call))
              .put("time", like.getValue()));
        }
        return new JSONObject().put("list", list);
      }
    });
    server.on(app.font.ApiUrls.DELETE_COMMENT_URL, call -> {
      String uid = call.uid();
      String cid = call.param("commentId");
      synchronized (m) {
        for (Moment moment : m.moments.values()) {
          for (Comment comment : moment.comments) {
            if (comment.id.equals(cid)) {
              if (!comment.uid.equals(uid) && !moment.uid.equals(uid)) {
                throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "只能删除自己的评论");
              }
              moment.comments.remove(comment);
              return new JSONObject().put("fid", moment.id).put("cid", cid);
            }
          }
        }
        throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "评论不存在");
      }
    });
    server.on(app.font.ApiUrls.DELETE_MOMENT_URL, call -> {
      String uid = call.uid();
      synchronized (m) {
        Moment moment = m.find(call.param("fid"));
        if (!moment.uid.equals(uid)) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "只能删除自己的动态");
        }
        m.moments.remove(moment.id);
        return new JSONObject().put("fid", moment.id);
      }
    });
    server.on(app.font.ApiUrls.MOMENT_REPORT, call -> {
      String uid = call.uid();
      synchronized (m) {
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[] {"objectId", "objectType", "reason", "text", "images"}) {
          report.put(key, call.params.getOrDefault(key, ""));
        }
        report.put("reporter", uid);
        m.find(report.get("objectId"));
        m.reports.add(report);
        return new JSONObject();
      }
    });
    server.on(app.font.ApiUrls.COIN_SOLLATIX, call -> {
      String uid = call.uid();
      String to = call.param("to");
      synchronized (m) {
        if (!store.users.containsKey(to)) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
        }
        m.greetings.computeIfAbsent(uid, k -> new HashSet<>()).add(to);
        // a greeter who has not passed verification is asked to verify, on the first greeting
        boolean ask = !"success".equals(store.profiles.get(uid).get("verifyResult")) && m.askedToVerify.add(uid);
        return new JSONObject().put("uid", to).put("showVerifyAndVoiceDialog", ask);
      }
    });
    server.on(app.font.ApiUrls.AV_VIDEO_REFUSE_SOLLATIX, call -> {
      String uid = call.uid();
      synchronized (m) {
        m.refusedSollatixCalls.merge(uid, 1, Integer::sum);
        return new JSONObject().put("refused", m.refusedSollatixCalls.get(uid));
      }
    });
    server.on(app.font.ApiUrls.USER_VOICE_ROOM_STATUS, call -> {
      call.uid();
      String userId = call.param("userId");
      JSONObject live = server.live.roomOf(userId);
      synchronized (m) {
        return new JSONObject().put("userId", userId).put("roomId", m.rooms.roomOf(userId)).put("liveRoom", live);
      }
    });
    return m;
  }

  private Moment find(String fid) {
    Moment moment = moments.get(fid);
    if (moment == null) {
      throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "动态不存在");
    }
    return moment;
  }

  private List<JSONObject> notices(Store store, String uid, String type, ApiServer.Call call) throws JSONException {
    List<JSONObject> list = new ArrayList<>();
    for (Moment moment : moments.values()) {
      if (!moment.uid.equals(uid)) {
        continue;
      }
      if ("like".equals(type)) {
        for (Map.Entry<String, String> like : moment.likes.entrySet()) {
          if (!like.getKey().equals(uid)) {
            list.add(0, new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(like.getKey()), call))
                .put("fid", moment.id).put("text", moment.text).put("time", like.getValue()));
          }
        }
      } else {
        for (Comment comment : moment.comments) {
          if (!comment.uid.equals(uid)) {
            list.add(new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(comment.uid), call))
                .put("fid", moment.id).put("text", moment.text).put("content", comment.text).put("time", comment.time));
          }
        }
      }
    }
    return list;
  }

  private Map<String, String> topic(String tid) {
    Map<String, String> topic = topics.get(tid);
    if (topic == null) {
      throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "话题不存在");
    }
    return topic;
  }

  /** The page "page" (from 0) of "size" items (20 when not given). */
  private synchronized JSONObject feed(Store store, ApiServer.Call call, java.util.function.Predicate<Moment> shown) throws JSONException {
    String uid = call.uid();
    List<Moment> all = new ArrayList<>();
    for (Moment moment : moments.values()) {
      if (shown.test(moment)) {
        all.add(0, moment);
      }
    }
    JSONArray list = new JSONArray();
    for (Moment moment : page(all, call)) {
      list.put(item(store, moment, uid, call));
    }
    return new JSONObject().put("list", list);
  }

  /** A moment as uid sees it: its author, the feed and the author's state beside it. */
  private JSONObject item(Store store, Moment moment, String uid, ApiServer.Call call) throws JSONException {
    Store.User author = store.users.get(moment.uid);
    JSONObject feed = new JSONObject().put("id", moment.id).put("uid", moment.uid)
        .put("text", moment.text).put("address", moment.address)
        .put("images", new JSONArray(moment.images)).put("video", new JSONObject(moment.video))
        .put("likeCount", moment.likes.size()).put("commentCount", moment.comments.size())
        .put("liked", moment.likes.containsKey(uid));
    JSONArray topicList = new JSONArray();
    for (String tid : moment.topics) {
      topicList.put(new JSONObject(topics.get(tid)));
    }
    Map<String, String> profile = store.profiles.get(moment.uid);
    return new JSONObject().put("user", CoreEndpoints.userJson(store, author, call)).put("feed", feed)
        .put("inVoiceRoom", !rooms.roomOf(moment.uid).isEmpty())
        .put("sollatixEnabled", !uid.equals(moment.uid))
        .put("accosted", greetings.getOrDefault(uid, new HashSet<>()).contains(moment.uid))
        .put("verified", "1".equals(profile.get("verify")))
        .put("soliloquy", profile.getOrDefault("signature", "")).put("topics", topicList);
  }

  private static <T> List<T> page(List<T> all, ApiServer.Call call) {
    int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
    int size = Integer.parseInt(call.params.getOrDefault("size", "20"));
    int from = Math.min(all.size(), page * size);
    return all.subList(from, Math.min(all.size(), from + size));
  }

  private static String now() {
    return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
  }
}
