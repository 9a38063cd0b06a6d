package com.obvovik.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The running application and its activity on top (the last one resumed and not yet destroyed),
 * for code that has no context of its own. The application registers it for activity callbacks.
 */
public class App implements Application.ActivityLifecycleCallbacks {
    private static final App instance = new App();

    public Application application;
    public WeakReference<Activity> topActivityRef;

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivityRef == null ? null : topActivityRef.get();
    }

    public Activity topActivity() {
        return getTopActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public Activity getMainTaskTopActivity() {
        return getTopActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            topActivityRef = null;
        }
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
