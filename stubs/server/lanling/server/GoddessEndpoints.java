package lanling.server;

import org.json.JSONObject;

/**
 * Applying to be a goddess: the conditions (face verification passed, and a number of video calls
 * taken part in) and the application with its photo, kept with the profile as "goddessReview"
 * ("initialState" until she applies, then "reviewing").
 */
public final class GoddessEndpoints {

  /** The video calls an applicant must have had. */
  static final int VIDEO_CALL_TASK_NUM = 3;

  private GoddessEndpoints() {
  }

  static int videoCalls(ApiServer server, String uid) {
    int count = 0;
    synchronized (server.calls) {
      for (CallEndpoints.Order order : server.calls.ended) {
        count += "videoCall".equals(order.type) && (uid.equals(order.caller) || uid.equals(order.callee)) ? 1 : 0;
      }
    }
    return count;
  }

  static void install(ApiServer server) {
    Store store = server.store;
    server.on(app.font.ApiUrls.goddessApplicantConditions, call -> {
      String uid = call.uid();
      int videoCalls = videoCalls(server, uid);
      synchronized (store) {
        return new JSONObject().put("verified", "success".equals(store.profiles.get(uid).get("verify")))
            .put("videoCallNum", videoCalls).put("videoCallTaskNum", VIDEO_CALL_TASK_NUM)
            .put("reviewStatus", store.profiles.get(uid).getOrDefault("goddessReview", "initialState"));
      }
    });
    server.on(app.font.ApiUrls.GODDESS_APPLY, call -> {
      String uid = call.uid();
      String photo = call.param("photo");
      int videoCalls = videoCalls(server, uid);
      synchronized (store) {
        if (!"success".equals(store.profiles.get(uid).get("verify"))) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "请先完成真人认证");
        }
        if (videoCalls < VIDEO_CALL_TASK_NUM) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "视频通话次数不足");
        }
        store.profiles.get(uid).put("goddessReview", "reviewing");
        store.profiles.get(uid).put("goddessPhoto", photo);
        return new JSONObject().put("reviewStatus", "reviewing");
      }
    });
  }
}
