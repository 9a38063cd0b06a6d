package lanling.server;

import app.font.ApiUrls;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

/**
 * The voice match ("lorsaFen"): its queue, the match call's order (kept with the one-to-one calls'
 * orders) and the partners' ratings.
 */
public final class LorsaFenEndpoints {
  /** The users waiting for a partner, first come first. */
  public final List<String> queue = new ArrayList<>();
  /** The ratings: the rater, the one rated, the evaluation's type (1 good, 2 bad). */
  public final List<String[]> evaluations = new ArrayList<>();
  /** The reports: the reporter, the one reported, the reason's type. */
  public final List<String[]> reports = new ArrayList<>();

  private LorsaFenEndpoints() {
  }

  static LorsaFenEndpoints install(ApiServer server) {
    LorsaFenEndpoints match = new LorsaFenEndpoints();
    // Applying pairs the user with the first one waiting, whom the user then calls; with nobody
    // waiting the user waits.
    server.on(ApiUrls.VOICE_MATCH_APPLY_URL, call -> {
      String uid = call.uid();
      synchronized (server.fate) {
        server.fate.freeMatchUsed.add(uid + "@voice");
      }
      synchronized (match) {
        match.queue.remove(uid);
        JSONObject callParams = new JSONObject();
        if (match.queue.isEmpty()) {
          match.queue.add(uid);
        } else {
          callParams.put("channelId", UUID.randomUUID().toString()).put("fuid", match.queue.remove(0)).put("type", "lorsaFen");
        }
        return new JSONObject().put("callParams", callParams);
      }
    });
    server.on(ApiUrls.VOICE_MATCH_EXIT_URL, call -> {
      String uid = call.uid();
      synchronized (match) {
        match.queue.remove(uid);
      }
      return new JSONObject();
    });
    server.on(ApiUrls.VOICE_MATCH_CALL_CONNECTED, call -> server.calls.connect(server.store, server.callOut, call, "lorsaFen"));
    // Either side's hang-up, with its reason, ends the call's order.
    server.on(ApiUrls.VOICE_MATCH_TYPE_LOG, server.calls::hangUp);
    server.on(ApiUrls.VOICE_MATCH_EVALUATE, call -> {
      String uid = call.uid();
      String evaluate = call.param("evaluate");
      if (!evaluate.equals("1") && !evaluate.equals("2")) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "评价无效");
      }
      synchronized (match) {
        match.evaluations.add(new String[] {uid, call.param("uid"), evaluate});
      }
      return new JSONObject();
    });
    server.on(ApiUrls.VOICE_MATCH_REPORT, call -> {
      String uid = call.uid();
      synchronized (match) {
        match.reports.add(new String[] {uid, call.param("uid"), call.param("reason")});
      }
      return new JSONObject();
    });
    return match;
  }
}
