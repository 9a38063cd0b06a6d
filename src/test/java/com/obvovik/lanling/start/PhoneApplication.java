package com.obvovik.lanling.start;

import android.preference.PreferenceManager;

import app.core.base.api.ApiEndpoints;
import app.config.UserPopupConfigLoader;
import app.main.base.application.AppEventDispatcher;

import com.obvovik.lanling.BaseApplication;
import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager;

import core.lifecycle.AppActivityLifecycleCallbacks;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The manifest's Application as a phone starts it, for the tests that start the app (they name it
 * in @Config): a fresh process (no parts left registered by an earlier start, no activity counted
 * as started by one, no pop-up settings loaded by one, no pop-up queued or showing from one), the native library
 * folder that a phone's package manager sets and Robolectric leaves unset, and the API host set
 * in the developer setting before anything asks for it.
 */
public class PhoneApplication extends BaseApplication {
  /** The server the app talks to; a test sets it before Robolectric creates the app. */
  public static String host = "";

  @Override
  public void onCreate() {
    try {
      Field started = AppActivityLifecycleCallbacks.class.getDeclaredField("startedActivities");
      started.setAccessible(true);
      started.setInt(AppActivityLifecycleCallbacks.INSTANCE, 0);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    UserPopupConfigLoader.sInstance = null;
    try {
      PriorityDialogManager dialogs = PriorityDialogManager.Companion.getInstance();
      Field showing = PriorityDialogManager.class.getDeclaredField("showing");
      showing.setAccessible(true);
      showing.set(dialogs, null);
      Field queue = PriorityDialogManager.class.getDeclaredField("queue");
      queue.setAccessible(true);
      ((java.util.Collection<?>) queue.get(dialogs)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    AppEventDispatcher.getInstance().launchCallbacks.clear();
    AppEventDispatcher.getInstance().stateCallbacks.clear();
    AppEventDispatcher.getInstance().lifecycleCallbacks.clear();
    getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib/arm64").getPath();
    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(ApiEndpoints.KEY_DEV_MODE_HOST, host).commit();
    ApiEndpoints.currentUrl = "";
    super.onCreate();
  }
}
