// Stand-in for the Shanyan one-key login SDK's checks (a carrier sign-in service, not rebuilt).
package app.shanyan.sdk.util;

import android.content.Context;

public class SdkUtil {
    /** Whether the SDK can start here: it needs a context. */
    public static boolean checkEnvironment(Context context) {
        return context != null;
    }
}
