package lanling.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings pages' endpoints: logging out (the session ends), the notification switches
 * (`USER_SETTING_URL`: cupid-and-greeting, video-match push), the privacy switches
 * (`PRIVACY_SETTING`: hide one's guard, hide one's generosity/charm level; a switch not sent stays
 * as it was), whether voice and video calls are taken (`CHARGE_SWITCH_URL` answers them and, given
 * chargeType voice_call or video_call and enable, sets one, as `SET_CHARGE_SWITCH` does) and
 * whether the account's deletion counts down (`accountState`); the profile's answer carries the
 * notification switches.
 */
public final class SettingEndpoints {

  /** uid to that user's switches by name; one never set is off, but avMatchPush, videoCallEnable and voiceCallEnable are on. */
  public final Map<String, Map<String, Boolean>> switches = new HashMap<>();

  static SettingEndpoints install(ApiServer server) {
    SettingEndpoints settings = new SettingEndpoints();
    server.on(app.font.ApiUrls.LOGOUT, call -> {
      String uid = call.uid();
      synchronized (server.store) {
        server.store.sessions.remove(call.token);
      }
      return new JSONObject().put("uid", uid);
    });
    server.on(app.font.ApiUrls.USER_SETTING_URL, call ->
        settings.answer(settings.set(call, "cupidAndSollatixSwitch", "avMatchPush"), "cupidAndSollatixSwitch", "avMatchPush"));
    server.on(app.font.ApiUrls.PRIVACY_SETTING, call ->
        settings.answer(settings.set(call, "hideGuardSwitch", "hideGenerosityCharmSwitch"), "hideGuardSwitch", "hideGenerosityCharmSwitch"));
    ApiServer.Endpoint chargeSwitch = call -> {
      Map<String, Boolean> mine = settings.set(call);
      String chargeType = call.params.get("chargeType");
      if (("video_call".equals(chargeType) || "voice_call".equals(chargeType)) && call.params.get("enable") != null) {
        synchronized (settings) {
          mine.put("video_call".equals(chargeType) ? "videoCallEnable" : "voiceCallEnable", Boolean.parseBoolean(call.params.get("enable")));
        }
      }
      return settings.answer(mine, "videoCallEnable", "voiceCallEnable");
    };
    server.on(app.font.ApiUrls.CHARGE_SWITCH_URL, chargeSwitch);
    server.on(app.font.ApiUrls.SET_CHARGE_SWITCH, chargeSwitch);
    // Whether the caller's account deletion is counting down (AccountEndpoints sets it).
    server.on(app.font.ApiUrls.accountState, call -> {
      synchronized (server.store) {
        return new JSONObject().put("result", "cancellation".equals(server.store.profiles.get(call.uid()).get("status")));
      }
    });
    return settings;
  }

  /** The user's notification switches as the profile's answer gives them (baseSetting); no page turns in-app notices off. */
  synchronized JSONObject baseSetting(String uid) throws JSONException {
    return answer(switches.computeIfAbsent(uid, key -> new HashMap<>()), "cupidAndSollatixSwitch", "avMatchPush")
        .put("appInnerNoticeSwitch", true);
  }

  /** The caller's switches, with those of these names that the call sends set to its values. */
  private synchronized Map<String, Boolean> set(ApiServer.Call call, String... names) {
    Map<String, Boolean> mine = switches.computeIfAbsent(call.uid(), uid -> new HashMap<>());
    for (String name : names) {
      String value = call.params.get(name);
      if (value != null && !value.isEmpty() && !"null".equals(value)) {
        mine.put(name, Boolean.parseBoolean(value));
      }
    }
    return mine;
  }

  private synchronized JSONObject answer(Map<String, Boolean> mine, String... names) throws JSONException {
    JSONObject data = new JSONObject();
    for (String name : names) {
      data.put(name, mine.getOrDefault(name, name.equals("avMatchPush") || name.endsWith("CallEnable")));
    }
    return data;
  }
}
