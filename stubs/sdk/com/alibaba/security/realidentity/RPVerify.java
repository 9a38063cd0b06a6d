// Stand-in for Aliyun's RealIdentity (RPVerify) face-verification SDK (a verification service, not
// rebuilt): init keeps the application context.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
