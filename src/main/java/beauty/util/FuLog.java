package beauty.util;

import android.util.Log;

/** The beauty engine's log, at or above logLevel (android.util.Log levels). */
public class FuLog {
    public static int logLevel = Log.WARN;

    public static void debug(String tag, String format, Object... args) {
        if (logLevel <= Log.DEBUG) Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        if (logLevel <= Log.INFO) Log.i(tag, String.format(format, args));
    }
}
