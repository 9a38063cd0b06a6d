// Stand-in for the Shanyan one-key login SDK's session (a carrier sign-in service, not rebuilt).
package app.shanyan.sdk.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import callback.ResultCallback;

public class SdkSession {
    private static final SdkSession instance = new SdkSession();

    public ResultCallback callback;
    public Context context;
    public ExecutorService executor;
    public String appId;

    public static SdkSession getInstance() {
        return instance;
    }

    public void prepare(Context context, String appId) {
        this.appId = appId;
    }
}
