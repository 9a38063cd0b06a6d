// Stand-in for Aliyun's RealIdentity (RPVerify) face-verification SDK (a verification service, not
// rebuilt): init keeps the application context; start answers as a phone without the service does,
// the verification not done.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void start(Context activity, String token, RPEventListener listener) {
        RPResult result = RPResult.AUDIT_NOT;
        listener.onFinish(result, String.valueOf(result.code), result.message);
    }
}
