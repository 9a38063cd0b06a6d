package com.obvovik.lanling.start;

import android.preference.PreferenceManager;

import app.base.user.UserData;
import app.core.base.api.ApiEndpoints;
import app.chat.message.load.ChatMessageManager;
import app.config.UserPopupConfigLoader;
import app.data.user.UserInfoProvider;
import app.im.conversation.ConversationIdCache;
import app.im.conversation.ConversationManager;
import app.main.base.application.AppEventDispatcher;

import com.obvovik.base.AppDatabase;
import com.obvovik.lanling.BaseApplication;
import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager;

import in.srain.cube.request.JsonData;

import org.greenrobot.eventbus.EventBus;

import core.lifecycle.AppActivityLifecycleCallbacks;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The manifest's Application as a phone starts it, for the tests that start the app (they name it
 * in @Config): a fresh process (no parts left registered by an earlier start, no chat or
 * conversation kept in memory by one, no activity counted
 * as started by one, no pop-up settings loaded by one, no pop-up queued or showing from one), the native library
 * folder that a phone's package manager sets and Robolectric leaves unset, and the API host set
 * in the developer setting before anything asks for it.
 */
public class PhoneApplication extends BaseApplication {
  /** The server the app talks to; a test sets it before Robolectric creates the app. */
  public static String host = "";
  /** The account the phone kept from an earlier login (none when empty): the app starts logged in as it. */
  public static String account = "";
  public static String accountToken = "";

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
    // nor the chats, conversations and message lists an earlier start kept in memory (a new server
    // gives out the same chat ids again)
    forget(ConversationManager.INSTANCE);
    forget(ConversationIdCache.INSTANCE);
    forget(ChatMessageManager.INSTANCE);
    // nor a call an earlier start kept pending for its return to the foreground (its lifecycle listeners)
    forget(AppActivityLifecycleCallbacks.INSTANCE);
    // nor EventBus's main-thread poster waiting for a turn of the main thread that an earlier start
    // asked for and that ended with it (it would then hold every later event posted from a worker),
    // nor a user's message database that an earlier start opened (a new phone's files are empty; a
    // new server gives out the same uids again)
    try {
      Object poster = field(EventBus.class, "mainThreadPoster").get(com.obvovik.base.event.AppEventBus.getInstance());
      synchronized (poster) {
        field(poster.getClass(), "handlerActive").setBoolean(poster, false);
      }
      synchronized (AppDatabase.class) {
        ((java.util.Map<?, ?>) field(AppDatabase.class, "byUser").get(null)).clear();
      }
      // nor the users it met (a new server's uids name other users)
      ((java.util.Map<?, ?>) field(UserInfoProvider.class, "users").get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    AppEventDispatcher.getInstance().launchCallbacks.clear();
    AppEventDispatcher.getInstance().stateCallbacks.clear();
    AppEventDispatcher.getInstance().lifecycleCallbacks.clear();
    getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib/arm64").getPath();
    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(ApiEndpoints.KEY_DEV_MODE_HOST, host).commit();
    ApiEndpoints.currentUrl = "";
    if (!account.isEmpty()) {
      com.tencent.mmkv.MMKV.initialize(this);
      UserData.getInstance().update(JsonData.create("{\"id\":\"" + account + "\",\"tokenInfo\":{\"accessToken\":\"" + accountToken + "\"}}"));
    }
    super.onCreate();
  }

  private static Field field(Class<?> type, String name) throws NoSuchFieldException {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  /** Empties the maps and lists that an object of the app keeps. */
  private static void forget(Object kept) {
    try {
      for (Field field : kept.getClass().getDeclaredFields()) {
        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
        field.setAccessible(true);
        Object value = field.get(kept);
        if (value instanceof java.util.Map) ((java.util.Map<?, ?>) value).clear();
        else if (value instanceof java.util.Collection) ((java.util.Collection<?>) value).clear();
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
