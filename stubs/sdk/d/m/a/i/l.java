/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its settings. */
package d.m.a.i;

import android.content.Context;

public class l {
    /** A setting the SDK's server sends (none here): the given default. */
    public static long b(Context context, String key, long defaultValue) {
        return defaultValue;
    }
}
