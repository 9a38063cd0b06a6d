package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The main screen's endpoints: the pop-up pages due to a user when the app starts or comes back
 * ("from"), the dialogs due on entering the main screen, a waiting video-call invitation, and the
 * upgrade check against the newest version kept here.
 */
public final class MainEndpoints {

  /** uid to the pop-ups due to that user at a moment ("app_start", "app_reopen"), taken once. */
  public final Map<String, Map<String, JSONArray>> popups = new HashMap<>();
  /** uid to the names of the dialogs due on the main screen ("check_in", ...), taken once. */
  public final Map<String, JSONArray> homeDialogs = new HashMap<>();
  /** uid to the video-call trial invitation waiting for that user (femaleUser, videoCall), taken once. */
  public final Map<String, JSONObject> invitations = new HashMap<>();
  /** The users' answers to their invitations: {uid, channelId, result} (connect or refuse). */
  public final java.util.List<JSONObject> invitationAnswers = new java.util.ArrayList<>();
  /** uid to the days (yyyy-MM-dd) that user checked in on. */
  public final Map<String, Set<String>> checkIns = new HashMap<>();
  /** The newest version: versionCode, versionName, description, forceUpdate, channelApkUrl... */
  public final JSONObject newestVersion = new JSONObject();
  /** The quick greetings each user may send a day. */
  public int greetingsPerDay = 10;
  /** uid@date to the uids that user greeted that day. */
  public final Map<String, Set<String>> greeted = new HashMap<>();
  /** uid@date to the uids that user greeted by video that day (counted apart). */
  public final Map<String, Set<String>> videoGreeted = new HashMap<>();
  /** uid to that user's new-user tasks: taskType, taskName, amount, hadFinish, hadReceive, forwardUrl. */
  public final Map<String, JSONArray> newUserTasks = new HashMap<>();
  /** The one-to-one messages the IM service copied here, as from>to (uids), and the users who replied to one. */
  public final Set<String> written = new HashSet<>();
  public final Set<String> replied = new HashSet<>();
  /** The fate screen's entries and titles (chatroomEntry, lorsaFenEntry, ..., mainTitle, subTitle). */
  public final JSONObject entrySetting = new JSONObject();

  /** The new-user tasks and the coins each one's reward gives. */
  public final Map<String, Integer> taskCoins = new java.util.LinkedHashMap<>();

  private MainEndpoints() {
    taskCoins.put("register", 10);
    taskCoins.put("verify", 20);
    taskCoins.put("reply", 10);
    try {
      entrySetting.put("mainTitle", "缘分").put("subTitle", "遇见有缘人")
          .put("chatroomEntry", new JSONObject().put("active", true).put("tag", "1"))
          .put("lorsaFenEntry", new JSONObject().put("active", true).put("tag", "voice_match"))
          .put("rallaLiaEntry", new JSONObject().put("active", true).put("tag", "video_match"));
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The user's new-user tasks, made on the first ask: registering is done at once, the real-person
   * verification when the store's result says so, replying once the user wrote back to one who wrote
   * to him.
   */
  private JSONArray tasks(ApiServer server, String uid) throws org.json.JSONException {
    JSONArray tasks = newUserTasks.get(uid);
    if (tasks == null) {
      tasks = new JSONArray();
      for (Map.Entry<String, Integer> task : taskCoins.entrySet()) {
        tasks.put(new JSONObject().put("taskType", task.getKey()).put("taskName", task.getKey())
            .put("coin", task.getValue()).put("amount", task.getValue() + "金币")
            .put("hadFinish", task.getKey().equals("register")).put("hadReceive", false)
            .put("forwardUrl", ""));
      }
      newUserTasks.put(uid, tasks);
    }
    tasks.getJSONObject(1).put("hadFinish", tasks.getJSONObject(1).optBoolean("hadFinish")
        || "success".equals(server.store.profiles.get(uid).get("verifyResult")));
    tasks.getJSONObject(2).put("hadFinish", tasks.getJSONObject(2).optBoolean("hadFinish") || replied.contains(uid));
    return tasks;
  }

  static MainEndpoints install(ApiServer server) {
    MainEndpoints main = new MainEndpoints();
    // a message to one who wrote to the sender first is the sender's reply
    com.netease.nimlib.sdk.ImServer.copyTo = message -> {
      String from = message.getFromAccount().replace("lanling_", "");
      String to = message.getSessionId().replace("lanling_", "");
      synchronized (main) {
        main.written.add(from + ">" + to);
        if (main.written.contains(to + ">" + from)) {
          main.replied.add(from);
        }
      }
    };
    server.on(app.font.ApiUrls.APP_POPUPS, call -> {
      String uid = call.uid();
      String from = call.param("from");
      synchronized (main) {
        JSONArray list = main.popups.getOrDefault(uid, new HashMap<>()).remove(from);
        return new JSONObject().put("from", from).put("list", list == null ? new JSONArray() : list);
      }
    });
    server.on(app.font.ApiUrls.HOME_DIALOG_LIST, call -> {
      String uid = call.uid();
      synchronized (main) {
        JSONArray list = main.homeDialogs.remove(uid);
        return new JSONObject().put("list", list == null ? new JSONArray() : list);
      }
    });
    // The check-in due on the main screen: today counts as checked in; the bar shows the seven
    // days of the current round, those checked in complete, and the pop-up says the count.
    server.on(app.font.ApiUrls.MOBILE_API_REWARD_CHECK_INFO, call -> {
      String uid = call.uid();
      synchronized (main) {
        Set<String> days = main.checkIns.computeIfAbsent(uid, k -> new HashSet<>());
        days.add(java.time.LocalDate.now().toString());
        int done = (days.size() - 1) % 7 + 1;
        JSONArray bar = new JSONArray();
        for (int day = 1; day <= 7; day++) {
          bar.put(new JSONObject().put("title", "第" + day + "天").put("complete", day <= done));
        }
        JSONObject popup = new JSONObject().put("title", "签到成功").put("content", "已累计签到" + days.size() + "天");
        return new JSONObject().put("bar", bar).put("remind", false).put("popup", popup);
      }
    });
    server.on(app.font.ApiUrls.VIDEO_CALL_INVITED_CHECK, call -> {
      String uid = call.uid();
      synchronized (main) {
        JSONObject invitation = main.invitations.remove(uid);
        return invitation == null ? new JSONObject().put("call", false)
            : new JSONObject(invitation.toString()).put("call", true);
      }
    });
    server.on(app.font.ApiUrls.VIDEO_CALL_INVITED_RESULT, call -> {
      String uid = call.uid();
      synchronized (main) {
        main.invitationAnswers.add(new JSONObject().put("uid", uid).put("channelId", call.param("channelId"))
            .put("result", call.param("result")));
      }
      // the trial call that the accepted invitation makes is free
      if ("connect".equals(call.param("result"))) {
        synchronized (server.calls) {
          server.calls.free.add(uid + "@videoTrial");
        }
      }
      return new JSONObject();
    });
    server.on(app.font.ApiUrls.UPGRADE_CHECK, call -> {
      int current = Integer.parseInt(call.param("versionCode"));
      synchronized (main) {
        JSONObject answer = new JSONObject(main.newestVersion.toString());
        return answer.put("isNeedUpdate", answer.optInt("versionCode") > current);
      }
    });
    // Quick greeting: the users of the other sex not yet greeted, and the greetings left today;
    // a batch greets the chosen users and uses up one greeting each.
    server.on(app.font.ApiUrls.QUICK_SOLLATIX_RECOMMEND, call -> {
      String uid = call.uid();
      Store.User me = server.store.users.get(uid);
      JSONArray users = new JSONArray();
      synchronized (main) {
        Set<String> done = main.greeted.getOrDefault(uid + "@" + java.time.LocalDate.now(), new HashSet<>());
        for (Store.User other : server.store.users.values()) {
          if (!other.uid.equals(uid) && !other.sex.equals(me.sex) && !done.contains(other.uid)) {
            users.put(CoreEndpoints.userJson(server.store, other, call));
          }
        }
        int left = Math.max(0, main.greetingsPerDay - done.size());
        int videoLeft = Math.max(0, main.greetingsPerDay - main.videoGreeted.getOrDefault(uid + "@" + java.time.LocalDate.now(), new HashSet<>()).size());
        long now = System.currentTimeMillis();
        long untilMidnight = (86_400_000L - (now + java.util.TimeZone.getDefault().getOffset(now)) % 86_400_000L) / 1000;
        return new JSONObject().put("users", users).put("availableNum", left).put("videoAvailableNum", videoLeft)
            .put("countDown", new JSONObject().put("startTime", now).put("duration", untilMidnight));
      }
    });
    server.on(app.font.ApiUrls.QUICK_SOLLATIX_BATCH, call -> {
      String uid = call.uid();
      synchronized (main) {
        Set<String> done = main.greeted.computeIfAbsent(uid + "@" + java.time.LocalDate.now(), k -> new HashSet<>());
        for (String to : call.param("toUids").split(",")) {
          if (!to.isEmpty() && done.size() < main.greetingsPerDay) {
            done.add(to);
          }
        }
        return new JSONObject().put("availableNum", Math.max(0, main.greetingsPerDay - done.size()));
      }
    });
    // A video greeting: the first user of the other sex not yet greeted by video today is picked
    // (counted as greeted by video) with a call's parameters; none left, the user comes back empty (nobody).
    server.on(app.font.ApiUrls.QUICK_SOLLATIX_SINGLE_RECOMMEND_URL, call -> {
      String uid = call.uid();
      Store.User me = server.store.users.get(uid);
      synchronized (main) {
        Set<String> done = main.videoGreeted.computeIfAbsent(uid + "@" + java.time.LocalDate.now(), k -> new HashSet<>());
        for (Store.User other : server.store.users.values()) {
          if (!other.uid.equals(uid) && !other.sex.equals(me.sex) && !done.contains(other.uid)
              && done.size() < main.greetingsPerDay) {
            done.add(other.uid);
            return new JSONObject().put("user", CoreEndpoints.userJson(server.store, other, call))
                .put("callParams", new JSONObject().put("channelId", java.util.UUID.randomUUID().toString())
                    .put("fuid", other.uid).put("type", "videoCall")
                    .put("payload", new JSONObject().put("scenario", "videoCallSollatix").toString()));
          }
        }
        return new JSONObject().put("user", new JSONObject()).put("callParams", new JSONObject());
      }
    });
    // The fate screen's entries and titles as kept here, and whether the caller is in a family.
    server.on(app.font.ApiUrls.ENTRY_SETTING, call -> {
      String uid = call.uid();
      boolean joined = false;
      for (FamilyEndpoints.Family family : server.family.families.values()) {
        joined |= family.members.containsKey(uid);
      }
      synchronized (main) {
        return new JSONObject(main.entrySetting.toString()).put("joinedFamily", joined);
      }
    });
    server.on(app.font.ApiUrls.NEW_USER_REWARD, call -> {
      synchronized (main) {
        JSONArray tasks = main.tasks(server, call.uid());
        boolean open = false;
        for (int i = 0; i < tasks.length(); i++) {
          open |= !tasks.getJSONObject(i).optBoolean("hadReceive");
        }
        return new JSONObject().put("showIconEnable", open).put("forwardEnable", false)
            .put("taskList", new JSONArray(tasks.toString()));
      }
    });
    server.on(app.font.ApiUrls.RECEIVE_NEW_USER_REWARD, call -> {
      String type = call.param("taskType");
      String uid = call.uid();
      synchronized (main) {
        JSONArray tasks = main.tasks(server, uid);
        for (int i = 0; i < tasks.length(); i++) {
          JSONObject task = tasks.getJSONObject(i);
          if (task.optString("taskType").equals(type) && task.optBoolean("hadFinish")
              && !task.optBoolean("hadReceive")) {
            task.put("hadReceive", true);
            server.store.coins.merge(uid, (long) task.optInt("coin"), Long::sum);
            return new JSONObject().put("hadReceive", true).put("amount", task.optString("amount"))
                .put("taskName", task.optString("taskName"));
          }
        }
        return new JSONObject().put("hadReceive", false);
      }
    });
    return main;
  }
}
