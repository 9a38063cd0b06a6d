// Stand-in for the Shanyan one-key login SDK's logger (a carrier sign-in service, not rebuilt):
// writes to the device log only.
package app.shanyan.sdk.util;

import android.util.Log;

import java.util.Arrays;

public class SdkLogger {
    public static void logProcess(String tag, Object... values) {
        Log.i(tag, Arrays.toString(values));
    }

    public static void logError(String tag, Object... values) {
        Log.e(tag, Arrays.toString(values));
    }
}
