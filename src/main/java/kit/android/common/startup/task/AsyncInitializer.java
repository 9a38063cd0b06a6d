package kit.android.common.startup.task;

import android.content.Context;

import lib.common.core.event.callback.AppLaunchCallback;

/** A start-up step that runs off the main thread only. */
public interface AsyncInitializer extends AppLaunchCallback {
    @Override
    default void initiateSync(Context context) {
    }

    @Override
    void initiateAsync(Context context);
}
