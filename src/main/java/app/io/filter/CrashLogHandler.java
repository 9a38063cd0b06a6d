/*
 * Uncaught-exception handler that logs the thread and k.a of the throwable, prefixed with the tag
 * and uncaughtException.
 */
package app.io.filter;

import com.uc.webview.export.internal.utility.k;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final String tag;

    /**
     * Only the tag is kept; the application argument is not stored.
     */
    public CrashLogHandler(SdkShell.Application sdkShellApplication, String str) {
        this.tag = str;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        Logger.log("", this.tag + " uncaughtException " + thread + ", " + k.a(th));
    }
}
