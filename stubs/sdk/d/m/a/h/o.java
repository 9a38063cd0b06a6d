/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.h;

import android.content.Context;

/** Its task runner: holds the SDK's context once initialised (never, without the service). */
public class o {
    private static final o INSTANCE = new o();

    public Context a;

    public static o a() {
        return INSTANCE;
    }

    /** Reports a failed step to the auth page's result callback. */
    public void a(int code, String operator, String desc, int type, String innerCode, String innerDesc,
            long now, long uptime, long time) {
        d.m.a.e.h.b().a(code, operator, type, "1", "0", desc, String.valueOf(time), uptime, time, innerCode,
                innerDesc, true, true);
    }
}
