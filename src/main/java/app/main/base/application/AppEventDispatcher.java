package app.main.base.application;

import android.app.Application;

import core.task.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.common.core.event.callback.AppLaunchCallback;
import lib.common.core.event.callback.AppLifecycleCallback;
import lib.common.core.event.callback.AppStateCallback;

/**
 * Holds the parts the Application registers. attachApplication starts them: each launch
 * callback's initiateSync now, in the order added, then their initiateAsync, in the same order,
 * on one background task.
 */
public class AppEventDispatcher {
    private static final AppEventDispatcher instance = new AppEventDispatcher();

    public final List<AppStateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    public final List<AppLaunchCallback> launchCallbacks = new CopyOnWriteArrayList<>();
    public final List<AppLifecycleCallback> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    public static AppEventDispatcher getInstance() {
        return instance;
    }

    public void addStateCallback(AppStateCallback callback) {
        stateCallbacks.add(callback);
    }

    public void addLaunchCallback(AppLaunchCallback callback) {
        launchCallbacks.add(callback);
    }

    public void addLifecycleCallback(AppLifecycleCallback callback) {
        lifecycleCallbacks.add(callback);
    }

    public void attachApplication(Application application) {
        for (AppLaunchCallback callback : launchCallbacks) {
            callback.initiateSync(application);
        }
        TaskExecutor.execute(() -> {
            for (AppLaunchCallback callback : launchCallbacks) {
                callback.initiateAsync(application);
            }
        });
    }
}
