// Stand-in for NetEase NIM's NIMClient (the IM SDK; its service is elsewhere). The IM server is
// not reached: init keeps the options and the stored login, each service is one local object, and
// the link's state is what the local AuthService last set (UNLOGIN until a login).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    static SDKOptions options;
    static LoginInfo autoLogin;
    private static final Map<Class<?>, Object> services = new HashMap<>();
    public static volatile StatusCode status = StatusCode.UNLOGIN;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
        autoLogin = loginInfo;
    }

    public static StatusCode getStatus() {
        return status;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}
