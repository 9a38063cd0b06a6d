// Stand-in for the GeTui push SDK's PushManager (a push service, not rebuilt): it answers as a
// phone that never reaches GeTui, so no client id and no message ever arrive.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    Context context;
    IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }
}
