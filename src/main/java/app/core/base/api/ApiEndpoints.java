package app.core.base.api;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Where the app's API lives. The host is the developer console's setting (key_dev_mode_host in
 * the app's default preferences, "host[:port]" or a whole "scheme://host[:port]"); requests to a
 * path ("/api/...") go to currentUrl.
 */
public class ApiEndpoints {

  public static final String KEY_DEV_MODE_HOST = "key_dev_mode_host";

  /** The API's address as the host setting gives it. */
  public static String baseUrl = baseUrlOf(devHost());

  /** Where requests go now: baseUrl, or baseUrl with a host taken from the remote config. */
  public static String currentUrl = baseUrl;

  /** Where a request without a host goes. */
  public static String requestEndpoint = currentUrl;

  public static final String userInfoEndpoint = "/api/user/info";

  public static final String LOCK_STATUS = "/api/user/lock-status";

  /** The base address of a host setting; an empty setting gives an empty address. */
  public static String baseUrlOf(String host) {
    if (TextUtils.isEmpty(host)) {
      return "";
    }
    String url = host.contains("://") ? host : "https://" + host;
    return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  /** The address requests go to, read anew from the setting while none was found yet. */
  public static String current() {
    if (TextUtils.isEmpty(currentUrl)) {
      baseUrl = baseUrlOf(devHost());
      currentUrl = baseUrl;
      requestEndpoint = baseUrl;
    }
    return currentUrl;
  }

  private static String devHost() {
    try {
      Application app = (Application) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
      if (app == null) {
        return "";
      }
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
      return preferences.getString(KEY_DEV_MODE_HOST, "");
    } catch (ReflectiveOperationException e) {
      return "";
    }
  }
}
