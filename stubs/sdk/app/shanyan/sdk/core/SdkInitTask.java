// Stand-in for the Shanyan one-key login SDK's init task (a carrier sign-in service, not
// rebuilt). It answers as a phone without the service: init fails and the callback is told so.
package app.shanyan.sdk.core;

import app.shanyan.sdk.SdkState;

public class SdkInitTask implements Runnable {
    public static final int NO_SERVICE = 1023;

    private final SdkSession session;

    public SdkInitTask(SdkSession session, int type) {
        this.session = session;
    }

    @Override
    public void run() {
        SdkState.state = 2;
        SdkState.initializing.set(false);
        if (session.callback != null) {
            session.callback.onResult(NO_SERVICE, "本机号码一键登录不可用");
        }
    }
}
