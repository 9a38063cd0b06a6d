/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.h;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** Its auth page look, made by its builder (a_2), whose fields the app sets one by one. */
public class c {
    public final a_2 settings;

    c(a_2 settings) {
        this.settings = settings;
    }

    public static class a_2 {
        public boolean f, v, I, y0, N, E0, v0, s0, n;
        public int q0, n0, h0, O, R, M, Y, T, W, k0, b1, c1, K0;
        public Drawable o0;
        /** The custom views laid over the page. */
        public ArrayList<d.m.a.j.j> F1;
        /** Protocol names and addresses, and the protocol line's texts. */
        public String L0, M0, N0, O0, F0, G0, H0, I0, J0;
        /** The toast shown when login is tapped with the protocol unticked. */
        public String f1;

        public c a() {
            return new c(this);
        }
    }
}
