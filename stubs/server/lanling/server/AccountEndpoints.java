package lanling.server;

import app.core.base.api.ApiEndpoints;
import app.font.ApiUrls;
import java.util.Map;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account's endpoints: login by SMS code, one-key and WeChat login (no carrier or WeChat
 * service can vouch for anyone here, so they refuse), the new profile, and the lock and
 * cancellation state. A user's cellphone, status and lock message are kept in its profile fields.
 */
final class AccountEndpoints {

  private AccountEndpoints() {
  }

  static void install(ApiServer server) {
    Store store = server.store;
    Random random = new Random();
    // Issues a four-digit code for the number; the SMS that would carry it is the store's entry.
    server.on(ApiUrls.cellphoneCodeUrl, call -> {
      String cellphone = cellphone(call);
      synchronized (store) {
        store.smsCodes.put(cellphone, String.valueOf(1000 + random.nextInt(9000)));
      }
      return new JSONObject().put("cellphone", cellphone);
    });
    // Checks the code (each is used once) and logs the number's user in, made on first login.
    server.on(ApiUrls.cellphoneLoginUrl, call -> {
      String cellphone = cellphone(call);
      String code = call.param("code");
      synchronized (store) {
        if (!code.equals(store.smsCodes.get(cellphone))) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "验证码错误");
        }
        store.smsCodes.remove(cellphone);
        Store.User user = null;
        for (Store.User each : store.users.values()) {
          if (cellphone.equals(store.profiles.get(each.uid).get("cellphone"))) {
            user = each;
          }
        }
        if (user == null) {
          user = store.addUser("", "", 0);
          store.profiles.get(user.uid).put("cellphone", cellphone);
        }
        return loginAnswer(store, user, call);
      }
    });
    server.on(ApiUrls.oneKeyLoginUrl, call -> {
      throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "本机号码认证失败");
    });
    server.on(ApiUrls.wechatLoginUrl, call -> {
      throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "微信授权无效");
    });
    // The new user's profile: a name and a sex are required.
    server.on(ApiUrls.USER_PROFILE_SET, call -> {
      String uid = call.uid();
      synchronized (store) {
        Store.User user = store.users.get(uid);
        Map<String, String> profile = store.profiles.get(uid);
        if (call.params.containsKey("name") || call.params.containsKey("sex")) {
          user.name = call.param("name");
          user.sex = call.param("sex");
        }
        String avatar = call.params.get("avatar");
        if (avatar != null && !avatar.isEmpty()) {
          user.avatar = avatar;
        }
        for (String key : PROFILE_FIELDS) {
          String value = call.params.get(key);
          if (value != null && !value.isEmpty()) {
            profile.put(key, value);
          }
        }
        // An invite code (the inviter's uid) given at sign-up makes this user one the inviter invited.
        String inviteCode = call.params.get("inviteCode");
        if (inviteCode != null && store.users.containsKey(inviteCode) && !profile.containsKey("inviteCode")) {
          profile.put("inviteCode", inviteCode);
          profile.put("inviteTime", java.time.LocalDate.now().toString());
        }
        JSONObject answer = userAnswer(store, user, call);
        for (String key : PROFILE_FIELDS) {
          answer.put(key, profile.getOrDefault(key, ""));
        }
        answer.put("baseSetting", server.settings.baseSetting(uid).put("showOnTV", Boolean.parseBoolean(profile.get("showOnTV"))));
        return answer.put("photos", new JSONArray(profile.getOrDefault("photos", "[]")));
      }
    });
    // A new name from the name page; an empty one is refused.
    server.on(ApiUrls.USER_SET_PROFILE_URL, call -> {
      String uid = call.uid();
      String name = call.params.getOrDefault("name", "").trim();
      if (name.isEmpty()) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "昵称不能为空");
      }
      synchronized (store) {
        store.users.get(uid).name = name;
        return userAnswer(store, store.users.get(uid), call);
      }
    });
    // Why the account behind a number or a WeChat id is locked.
    server.on(ApiEndpoints.LOCK_STATUS, call -> {
      String cellphone = call.params.get("cellphone");
      String openId = call.params.get("openId");
      synchronized (store) {
        for (Store.User user : store.users.values()) {
          Map<String, String> profile = store.profiles.get(user.uid);
          boolean match = cellphone != null && !cellphone.isEmpty() && cellphone.equals(profile.get("cellphone"))
              || openId != null && !openId.isEmpty() && openId.equals(profile.get("openId"));
          if (match && "disable".equals(profile.get("status"))) {
            return new JSONObject().put("message", profile.get("disableMessage"));
          }
        }
        throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "账号未被封禁");
      }
    });
    // action=true asks for the account's deletion (15 days to go), false takes the request back.
    server.on(ApiUrls.ACCOUNT_CANCELLATION, call -> {
      String uid = call.uid();
      boolean cancel = Boolean.parseBoolean(call.param("action"));
      synchronized (store) {
        Map<String, String> profile = store.profiles.get(uid);
        if (cancel) {
          profile.put("status", "cancellation");
          profile.put("disableMessage", "账号注销中，15天后注销完成");
        } else {
          profile.remove("status");
          profile.remove("disableMessage");
        }
        return new JSONObject().put("accountState", cancel ? "cancellation" : "normal");
      }
    });
  }

  private static String cellphone(ApiServer.Call call) {
    String cellphone = call.param("cellphone");
    if (!cellphone.matches("1\\d{10}")) {
      throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "手机号格式不正确");
    }
    return cellphone;
  }

  /** The profile's own fields that USER_PROFILE_SET sets and answers ("photos" a JSON list of urls). */
  static final String[] PROFILE_FIELDS = {"birthday", "province", "city", "county", "height", "weight", "size",
      "glamorPlace", "annualIncome", "educationDegree", "emotionStatus", "inhabitStatus", "premaritalLiving",
      "acceptDates", "house", "car", "drink", "cookLevel", "photos", "profession", "wechat"};

  private static JSONObject userAnswer(Store store, Store.User user, ApiServer.Call call) throws JSONException {
    JSONObject json = CoreEndpoints.userJson(store, user, call).put("id", user.uid);
    return json.put("hasSetProfile", !user.name.isEmpty() && !user.sex.isEmpty());
  }

  private static JSONObject loginAnswer(Store store, Store.User user, ApiServer.Call call) throws JSONException {
    Map<String, String> profile = store.profiles.get(user.uid);
    return userAnswer(store, user, call)
        .put("tokenInfo", new JSONObject().put("accessToken", store.login(user.uid)))
        .put("phone", profile.get("cellphone"))
        .put("status", profile.containsKey("status") ? profile.get("status") : "normal")
        .put("disableMessage", profile.containsKey("disableMessage") ? profile.get("disableMessage") : "");
  }
}
