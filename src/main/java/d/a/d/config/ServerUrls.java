/*
 * Builds the server endpoint URLs once, when the class is initialized. The host is the developer
 * override when debug mode is on and an override is set; otherwise it is the configured host.
 * Every URL is https, then that host, then /api and a path.
 */
package d.a.d.config;

import android.text.TextUtils;

import com.uc.webview.export.internal.utility.a_2;

import com.obvovik.base.AppConfig;

import lib.common.core.base.DebugConfig;

public class ServerUrls {
    /**
     * An override that is missing or absent yields an empty string, which makes the next line fall
     * back to AppConfig.host().
     */
    public static final String devHost = a_2.a() != null ? a_2.a().getString("key_dev_mode_host", "") : "";
    /**
     * The URLs below are computed once at class load, so reassigning host afterwards does not
     * change any of them.
     */
    public static String host = (DebugConfig.debug && !TextUtils.isEmpty(devHost)) ? devHost : AppConfig.host();
    public static final String baseUrl = String.format("%s://%s", "https", host);

    public static final String apiBase = baseUrl + "/api";

    public static final String confirmSystemMessageUrl = apiBase + "/util/confirm-system-message";
    public static final String tokenRefreshUrl = apiBase + "/token-refresh";
    public static final String chatInfoListUrl = apiBase + "/chat-info-list";
    public static final String updateChatUrl = apiBase + "/im/update-chat";
    public static final String createChatUrl = apiBase + "/create-chat";
}
