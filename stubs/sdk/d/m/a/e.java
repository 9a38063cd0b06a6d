/*
 * Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its core. As on a
 * phone without the service, no auth page is ever shown, so it has no loading view (o_2), and each
 * attempt to open the page is answered with a failure to the page's result callback (f).
 */
package d.m.a;

import android.content.Context;
import android.view.View;

public class e {
    public static class h {
        private static final h INSTANCE = new h();

        /** The auth page's loading view, while the page is shown. */
        public View o_2;
        /** The SDK's context, set by its initialisation (none here). */
        public Context c_3;
        /** The auth page's look, its landscape look and its custom views (d.m.a.h.c). */
        public d.m.a.h.c k;
        public Object l_2;
        public Object m;
        public boolean n_2;
        /** The page's open result, its token result and its actions (protocol box, login tap). */
        public d.m.a.g.h f;
        public d.m.a.g.g e;
        public d.m.a.g.a_2 a;

        public static h b() {
            return INSTANCE;
        }

        /** Opens the auth page (type 3): no carrier service here, so it fails at once. */
        public void a(int type, Object data, long uptime, long time) {
            a(1023, "Unknown_Operator", type, "1", "0", "本机号码一键登录不可用", String.valueOf(time), uptime, time,
                    "1023", "本机号码一键登录不可用", true, true);
        }

        /** Reports a failed step to the page's result callback with its code and description. */
        public void a(int code, String operator, int type, String step, String state, String desc, String time,
                long uptime, long startTime, String innerCode, String innerDesc, boolean report, boolean end) {
            if (f != null) {
                f.a(code, desc);
            }
        }
    }

    /** The auth page's action handler, made from the core that holds its listener. */
    public static class k {
        public final h core;

        public k(h core) {
            this.core = core;
        }
    }
}
