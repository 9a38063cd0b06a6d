// Stand-in for NetEase NIM's NIMClient (the IM SDK; its service is elsewhere). init starts the
// SDK anew, with the IM service it talks to (ImServer, in this process); a login given to init is
// made as the app's start-up finishes (once the app's observers are registered), as the SDK's
// automatic login does. The link's state is what AuthService last set (UNLOGIN until a login).
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    static SDKOptions options;
    private static final Map<Class<?>, Object> services = new HashMap<>();
    public static volatile StatusCode status = StatusCode.UNLOGIN;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
        synchronized (NIMClient.class) {
            services.clear();
        }
        status = StatusCode.UNLOGIN;
        ImServer.reset();
        if (loginInfo != null) {
            new Handler(Looper.getMainLooper()).post(() -> getService(AuthService.class).login(loginInfo));
        }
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
