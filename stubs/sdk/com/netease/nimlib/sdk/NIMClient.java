// Stand-in for NetEase NIM's NIMClient (the IM SDK; its service is elsewhere). It behaves as on a
// phone that reaches no IM server: init keeps the options and the stored login, and no login is
// ever made.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    static SDKOptions options;
    static LoginInfo autoLogin;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
        autoLogin = loginInfo;
    }
}
