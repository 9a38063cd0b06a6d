/*
 * Counts the app's activities that are started and not yet stopped; the app counts as in front
 * while at least one is. Each change of that count from 0 to 1 or from 1 to 0 is told to every
 * registered listener. Created and destroyed activities also add their class names to, and remove
 * them from, ActivityTracker's name set.
 */
package core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the foreground (one of its activities started): the application registers
 * it at start-up, and it tells its listeners when the app comes to the front or goes to the back.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * INSTANCE, instance, lifecycleObservable and getInstance all give this one object.
     */
    public static final AppActivityLifecycleCallbacks INSTANCE = new AppActivityLifecycleCallbacks();
    public static final AppActivityLifecycleCallbacks instance = INSTANCE;
    public static final AppActivityLifecycleCallbacks lifecycleObservable = INSTANCE;

    /**
     * Copy-on-write lets a listener add or remove listeners from inside a callback, while the loop
     * keeps going over the list as it was.
     */
    private final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public static AppActivityLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public boolean isAppForeground() {
        return isForeground();
    }

    public void addLifecycleListener(LifecycleListener listener) {
        // addIfAbsent keeps a listener from being registered, and so told, twice.
        listeners.addIfAbsent(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count. A started (0→1) tells the listeners; B started
        // before A stops (1→2) tells none.
        if (startedActivities++ == 0) {
            for (LifecycleListener listener : listeners) {
                listener.onBackToFront();
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Continuing the example, A stopped (2→1) is silent and B stopped (1→0) tells the
        // listeners. A stop arriving at 0 leaves the count at 0 and fires nothing.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (LifecycleListener listener : listeners) {
                listener.onFrontToBack();
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        app.component.ActivityTracker.activityNameSet.add(activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        app.component.ActivityTracker.activityNameSet.remove(activity.getClass().getName());
    }

    /** Told when the app comes to the front or goes to the back. */
    public interface LifecycleListener {
        default void onBackToFront() {
        }

        default void onFrontToBack() {
        }

        default void onAppForeground() {
        }

        default void onAppBackground() {
        }
    }
}
