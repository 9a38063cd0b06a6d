package lib.common.core.event.callback;

import android.content.Context;

/**
 * A part of the app that is set up when the process starts: initiateSync on the main thread while
 * the Application is created, then initiateAsync off the main thread.
 */
public interface AppLaunchCallback {
    void initiateSync(Context context);

    void initiateAsync(Context context);
}
