/*
 * Stand-in for the GSYVideoPlayer SDK's video manager (not served here), under the name the
 * obfuscated files call: a(context) leaves a full-screen video window and says whether one was
 * open. No video window is opened by this stand-in, so back presses go on as usual.
 */
package d.a0.a;

import android.content.Context;

public final class c {
    private c() {
    }

    public static boolean a(Context context) {
        return false;
    }
}
