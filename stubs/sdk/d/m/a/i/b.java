/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its checks. */
package d.m.a.i;

import android.content.Context;

public class b {
    /** Whether the SDK can run: it needs the context its initialisation keeps. */
    public static boolean a(Context context) {
        return context != null;
    }

    /** The carrier of the SIM: none known here. */
    public static String f(Context context) {
        return "Unknown_Operator";
    }
}
