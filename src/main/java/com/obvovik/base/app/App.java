package com.obvovik.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The running application and its activity on top (the last one resumed and not yet destroyed),
 * for code that has no context of its own. The application registers it for activity callbacks.
 * topActivityRef is the top of the main task: the rooms (RoomActivity, LiveRoomAudienceActivity)
 * run in tasks of their own (the manifest's taskAffinity), and their minimise brings this page forward.
 */
public class App implements Application.ActivityLifecycleCallbacks {
    private static final App instance = new App();

    public Application application;
    public WeakReference<Activity> topActivityRef;
    public WeakReference<Activity> currentActivityRef;

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return application;
    }

    public Activity getTopActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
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
        return topActivityRef == null ? null : topActivityRef.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onTop(activity);
    }

    private void onTop(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
        if (inMainTask(activity)) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    /** Whether the activity runs in the app's main task (its task affinity is the application's). */
    private static boolean inMainTask(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return info.taskAffinity == null || info.taskAffinity.equals(activity.getApplicationInfo().taskAffinity);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            currentActivityRef = null;
        }
        if (getMainTaskTopActivity() == activity) {
            topActivityRef = null;
        }
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
