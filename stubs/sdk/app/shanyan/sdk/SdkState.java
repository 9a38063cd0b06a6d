// Stand-in for the Shanyan one-key login SDK's state (a carrier sign-in service, not rebuilt):
// 0 not started, 1 ready, 2 failed.
package app.shanyan.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkState {
    public static volatile int state;
    public static final AtomicBoolean initializing = new AtomicBoolean();
}
