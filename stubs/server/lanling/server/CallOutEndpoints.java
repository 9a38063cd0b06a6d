package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Calling one user: the pre-call check (price per minute, and whether the callee takes such a
 * call), the intimacy check a call must pass, and a new call's channel.
 */
public final class CallOutEndpoints {
  /** Coins a minute of a video or voice call costs. */
  public int videoPrice = 100;
  public int voicePrice = 50;
  /** "uid:videoCall" or "uid:voiceCall" for a callee who takes no such call. */
  public final Set<String> refused = new HashSet<>();
  /** Intimacy of two users (key: the two uids in order, joined by ":"). */
  public final Map<String, Integer> intimacy = new HashMap<>();
  /** Intimacy an action (IntimacyData.WHERE's type) asks for; none asked when absent. */
  public final Map<String, Integer> minIntimacy = new HashMap<>();

  private CallOutEndpoints() {
    minIntimacy.put("video_call", 10);
  }

  /** The intimacy each level starts at, level 0 first. */
  static final int[] LEVELS = {0, 10, 50, 100, 300, 600, 1000};

  /** The intimacy of a and b as the app reads it (level, total, the level's rule, the next level's unlock). */
  public synchronized JSONObject intimacyJson(String a, String b) throws org.json.JSONException {
    int have = intimacy.getOrDefault(pair(a, b), 0);
    int level = 0;
    while (level + 1 < LEVELS.length && have >= LEVELS[level + 1]) {
      level++;
    }
    JSONObject json = new JSONObject().put("level", level).put("totalNum", have)
        .put("ruleTitle", "Lv." + level + " 亲密度" + LEVELS[level]).put("ruleDesc", "互送礼物可提升亲密度");
    if (level + 1 < LEVELS.length) {
      json.put("curProgress", 100 * (have - LEVELS[level]) / (LEVELS[level + 1] - LEVELS[level]))
          .put("unlockTitle", "Lv." + (level + 1)).put("unlockDesc", "亲密度达到" + LEVELS[level + 1] + "解锁");
    }
    return json;
  }

  public static String pair(String a, String b) {
    return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
  }

  static CallOutEndpoints install(ApiServer server) {
    CallOutEndpoints calls = new CallOutEndpoints();
    server.on(app.font.ApiUrls.PRE_CALL_CHECK, call -> {
      call.uid();
      String toUid = call.param("toUid");
      synchronized (calls) {
        return new JSONObject()
            .put("videoCall", new JSONObject().put("desc", calls.videoPrice + "金币/分钟")
                .put("blocked", calls.refused.contains(toUid + ":videoCall")))
            .put("voiceCall", new JSONObject().put("desc", calls.voicePrice + "金币/分钟")
                .put("blocked", calls.refused.contains(toUid + ":voiceCall")));
      }
    });
    server.on(app.font.ApiUrls.CHECK_INTIMACY, call -> {
      String uid = call.uid();
      String where = call.param("where");
      synchronized (calls) {
        int need = calls.minIntimacy.getOrDefault(where, 0);
        int have = calls.intimacy.getOrDefault(pair(uid, call.param("toUid")), 0);
        JSONObject answer = new JSONObject().put("pass", have >= need).put("where", where);
        if (have < need) {
          answer.put("dialog", new JSONObject().put("title", "亲密度不足")
              .put("content", "亲密度达到" + need + "才能发起，当前为" + have));
        }
        return answer;
      }
    });
    server.on(app.font.ApiUrls.INTIMACY_RULES, call -> {
      String toUid = call.param("toUid");
      JSONArray list = new JSONArray();
      for (int level = 0; level < LEVELS.length; level++) {
        list.put(new JSONObject().put("level", level).put("needIncimacy", LEVELS[level])
            .put("nextIncimacy", level + 1 < LEVELS.length ? LEVELS[level + 1] : LEVELS[level])
            .put("titleDesc", "亲密度达到" + LEVELS[level]).put("privilegeDesc", level == 0 ? "" : "解锁第" + level + "级亲密特权"));
      }
      return new JSONObject().put("intimacyInfo", calls.intimacyJson(call.uid(), toUid)).put("list", list);
    });
    server.on(app.font.ApiUrls.CALL_PARAMS, call -> {
      call.uid();
      String toUid = call.param("toUid");
      String type = call.param("type");
      if (!server.store.users.containsKey(toUid)) {
        throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
      }
      synchronized (calls) {
        if (calls.refused.contains(toUid + ":" + type)) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "对方暂不接受此类通话");
        }
      }
      // The caller's source is the call's scenario the callee's app reads (videoCallSollatix, ...).
      JSONObject payload = new JSONObject().put("scenario", call.params.getOrDefault("from", ""));
      return new JSONObject().put("channelId", UUID.randomUUID().toString()).put("fuid", toUid)
          .put("type", type).put("payload", payload.toString());
    });
    return calls;
  }
}
