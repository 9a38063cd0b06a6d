/*
 * Stand-in for the support library's ActivityCompat (com.android.support, served only by Google's
 * repository): ARouter 1.5.2 was built against it and starts its routes' activities through it,
 * where a phone's build rewrites it to androidx (Jetifier). The classpath here holds only
 * support-v4 r7 (through cube-sdk), whose ActivityCompat lacks these members; they hand on to
 * androidx.core.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
