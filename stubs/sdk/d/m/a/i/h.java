/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its log. */
package d.m.a.i;

import android.util.Log;

import java.util.Arrays;

public class h {
    public static void b(String tag, Object... values) {
        Log.i(tag, Arrays.toString(values));
    }

    public static void c(String tag, Object... values) {
        Log.e(tag, Arrays.toString(values));
    }
}
