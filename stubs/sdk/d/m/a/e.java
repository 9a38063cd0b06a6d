/*
 * Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its core. As on a
 * phone without the service, no auth page is ever shown, so it has no loading view (o_2).
 */
package d.m.a;

import android.view.View;

public class e {
    public static class h {
        private static final h INSTANCE = new h();

        /** The auth page's loading view, while the page is shown. */
        public View o_2;

        public static h b() {
            return INSTANCE;
        }
    }
}
