package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The endpoints the app calls while it starts: its upload (OSS) settings, the pop-ups a user is
 * due, and the foreground state each user reports.
 */
public final class StartEndpoints {

  /** uid to the state last reported ("true": in the foreground). */
  public final Map<String, String> appStates = new HashMap<>();
  /** uid to the pop-ups due to that user at a moment ("app_start", ...), each a JSON object. */
  public final Map<String, Map<String, JSONArray>> popups = new HashMap<>();
  /** The upload settings: bucket, endpoint, folders. */
  public final Map<String, Object> ossInfo = new LinkedHashMap<>();

  private StartEndpoints() {
  }

  static StartEndpoints install(ApiServer server) {
    StartEndpoints start = new StartEndpoints();
    server.on(app.font.ApiUrls.OSS_INFO_URL, call -> {
      call.uid();
      synchronized (start) {
        return new JSONObject(start.ossInfo);
      }
    });
    server.on(app.font.ApiUrls.USER_POPUP_CONFIG, call -> {
      String uid = call.uid();
      String from = call.param("from");
      synchronized (start) {
        JSONArray list = start.popups.getOrDefault(uid, new HashMap<>()).remove(from);
        return new JSONObject().put("from", from).put("list", list == null ? new JSONArray() : list);
      }
    });
    server.on(app.font.ApiUrls.APP_STATE_REPORT, call -> {
      String uid = call.uid();
      synchronized (start) {
        start.appStates.put(uid, call.param("state"));
      }
      return new JSONObject();
    });
    return start;
  }
}
