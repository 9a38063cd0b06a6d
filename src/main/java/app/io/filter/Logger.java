package app.io.filter;

import android.util.Log;

/** The web core's file and crash helpers' log. */
final class Logger {
    private Logger() {
    }

    static void log(String tag, String message) {
        Log.d(tag.isEmpty() ? "WebCore" : tag, message);
    }
}
