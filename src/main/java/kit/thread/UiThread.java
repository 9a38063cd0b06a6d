package kit.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
