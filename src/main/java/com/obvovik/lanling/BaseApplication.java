/*
 * Application start-up for every process of the app. attachBaseContext runs DexInstaller first.
 * onCreate then gives secondary processes their own WebView data directory, sets global runtime
 * config and activity callbacks, and starts the one-key login session, MMKV, the stored user data
 * and the IM SDK with any saved token. An AppLogEvent times each stage and is reported once
 * "total-time" ends, and InitTask is then handed to TaskExecutor. In the main process only, it
 * wires a fixed list of components into AppEventDispatcher and keeps the trim-memory listeners
 * that onTrimMemory forwards to.
 */
package com.obvovik.lanling;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mmkv.MMKV;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.base.AppConfig;
import com.obvovik.base.log.AppPerformanceLogClient;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.im.data.IMTokenData;
import com.obvovik.lanling.data.AppStateData;
import com.obvovik.lanling.live.LiveManager;

import com.obvovik.base.app.App;
import app.main.base.application.AppEventDispatcher;
import app.main.base.application.TrimMemoryListener;
import base.storage.KvStore;
import app.base.user.UserData;
import app.main.base.user.UserSessionManager;
import app.bootstrap.LogServantInit;
import app.bootstrap.AppInitializer;
import com.obvovik.lanling.router.MomentRouter;
import app.bootstrap.InitTask;
import app.bootstrap.ResultCallback2;
import app.config.AppConfigManager;
import app.config.UserPopupConfigLoader;
import app.main.client.feature.event.core.EventModule;
import app.videocall.VideoCallActivityTracker;
import app.font.ApiUrls;
import app.im.token.IMTokenInfo;
import app.chatroom.nim.ChatRoomManager;
import app.platform.common.device.info.pkg.PackageInfoHelper;
import app.shanyan.sdk.OneKeyLoginClient;
import app.shanyan.sdk.SdkState;
import app.shanyan.sdk.core.SdkInitTask;
import app.shanyan.sdk.core.SdkSession;
import app.shanyan.sdk.util.SdkLogger;
import app.shanyan.sdk.util.SdkUtil;
import app.text.format.util.StringBuilders;

import ext.reactive.hooks.ErrorHooks;

import lib.common.core.AppEnvironment;
import lib.common.core.base.Analytics;
import lib.common.core.base.AppRuntimeConfig;
import lib.common.core.base.DebugConfig;
import core.util.log.AppLogEvent;
import lib.common.core.base.metrics.TimeData;
import lib.common.core.event.callback.AppLaunchCallback;
import lib.common.core.event.callback.AppLifecycleCallback;
import lib.common.core.event.callback.AppStateCallback;
import core.task.TaskExecutor;

import in.srain.cube.request.JsonData;

import support.dex.DexApplication;
import support.dex.DexInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public class BaseApplication extends DexApplication
{
    public final String tag;
    /**
     * Filled only in the main process during onCreate, so in other processes onTrimMemory has
     * nothing to forward to.
     */
    public List<TrimMemoryListener> trimMemoryListeners;
    
    public BaseApplication() {
        this.tag = "";
        this.trimMemoryListeners = new LinkedList<TrimMemoryListener>();
    }
    
    @Override
    public void attachBaseContext(final Context context) {
        // Runs before super.attachBaseContext, so it comes ahead of all setup in onCreate.
        DexInstaller.install(this);
        super.attachBaseContext(context);
    }
    
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
    
    public void onCreate() {
        super.onCreate();
        final int sdkInt = Build.VERSION.SDK_INT;
        // WebView.setDataDirectorySuffix exists from API 28, the level from which processes may no
        // longer share one WebView data directory.
        if (sdkInt >= 28) {
            String processName = null;
            final ActivityManager activityManager = (ActivityManager)this.getSystemService("activity");
            // Looks for the running-process entry whose pid is this process. processName stays
            // null if no entry matches.
            final Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo.pid != Process.myPid()) {
                    continue;
                }
                processName = runningAppProcessInfo.processName;
                break;
            }
            // Secondary processes get their own WebView data directory.
            if (!this.getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Errors routed to ErrorHooks are dropped by this empty handler.
        ErrorHooks.errorHandler = throwable -> {};
        DebugConfig.envKey = AppConfig.envKey();
        AppRuntimeConfig.runMode = 2;
        AppEnvironment.current = new AppEnvironment(this);
        App.getInstance().application = this;
        this.registerActivityLifecycleCallbacks(App.getInstance());
        this.registerActivityLifecycleCallbacks(VideoCallActivityTracker.INSTANCE);
        final LogServantInit initContext = new LogServantInit(this);
        final AppLogEvent tracker = new AppLogEvent("init-multi-process");
        tracker.begin("total-time");
        tracker.begin("init-onekey");
        OneKeyLoginClient.getInstance();
        final Context value = initContext.context;
        final String appId = AppConfig.shanyanAppId();
        final ResultCallback2 instance = ResultCallback2.INSTANCE;
        final SdkSession session = SdkSession.getInstance();
        final Context applicationContext = value.getApplicationContext();
        // Any exception during the session setup is printed and logged, so the rest of onCreate
        // still runs.
        try {
            session.callback = instance;
            session.context = applicationContext;
            SdkState.state = 0;
            if (SdkUtil.checkEnvironment(applicationContext)) {
                SdkLogger.logProcess("ProcessShanYanLogger", "initialization start_version", "2.3.3.7", "_appId", appId, "_packageSign", PackageInfoHelper.getSignature(applicationContext), "_packageName", PackageInfoHelper.getPackageName(applicationContext));
                // Reuses the session's executor if one already exists, otherwise creates a
                // single-thread one.
                if (session.executor == null) {
                    session.executor = Executors.newSingleThreadExecutor();
                }
                session.prepare(applicationContext, appId);
                final SdkInitTask initTask = new SdkInitTask(session, 1);
                // getAndSet(true) lets only the caller that finds the flag false submit
                // SdkInitTask. While the flag is set, later calls log that initialization is in
                // progress instead.
                if (!SdkState.initializing.getAndSet(true)) {
                    session.executor.execute(initTask);
                }
                else {
                    SdkLogger.logError("ExceptionShanYanTask", "initialization is in progress");
                }
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
            SdkLogger.logError("ExceptionShanYanTask", "initialization Exception_e", e);
        }
        tracker.end("init-onekey");
        tracker.begin("");
        // MMKV is initialized here, before the user id, user storage and IM token below are read.
        MMKV.initialize(initContext.context);
        tracker.end("");
        tracker.begin("init-user-data");
        final UserData userData = UserData.instance;
        // The stored user id, or "" when none is saved, becomes UserData.uid.
        TextUtils.isEmpty(userData.uid = a_2.a().getString("key_user_id", ""));
        userData.storage.reload();
        // After the storage reload, the saved "token_info" JSON updates the user's token holder.
        final JsonData tokenJson = userData.storage.getJson("token_info");
        userData.tokenHolder.update(tokenJson);
        tracker.end("init-user-data");
        tracker.begin("");
        final IMTokenInfo tokenInfo = IMTokenData.loadTokenInfo("");
        // loginInfo is null when no IM token is stored, and NIMClient.init below receives that
        // value.
        final LoginInfo loginInfo = tokenInfo.isEmpty() ? null : new LoginInfo(tokenInfo.vendorUid, tokenInfo.token, ChatRoomManager.appKey);
        final LiveManager manager = LiveManager.instance.get();
        final Context liveContext = initContext.context;
        final String appKey = ChatRoomManager.appKey;
        // LiveManager keeps the application context, not the context passed in, plus the same app
        // key given to the IM SDK.
        manager.context = liveContext.getApplicationContext();
        manager.appKey = appKey;
        tokenInfo.isEmpty();
        final SDKOptions options = new SDKOptions();
        options.appKey = ChatRoomManager.appKey;
        // disableAwake is true on API 24 and above, false below.
        options.disableAwake = (Build.VERSION.SDK_INT >= 24);
        final StringBuilder sb = new StringBuilder();
        sb.append(a_2.a(initContext.context, true));
        sb.append(File.separator);
        sb.append("");
        // The storage root is the path returned by a_2.a(context, true), followed by
        // File.separator-joined segments.
        options.sdkStorageRootPath = StringBuilders.appendStrings(sb, File.separator, "");
        options.enableForegroundService = true;
        options.sessionReadAck = true;
        NIMClient.init(initContext.context, loginInfo, options);
        tracker.end("");
        tracker.end("total-time");
        // Reported only after "total-time" ends, so the tracker holds every stage's timing.
        AppPerformanceLogClient.getInstance().report(tracker);
        // InitTask receives both the init context and this application.
        TaskExecutor.execute(new InitTask(initContext, this));
        // The remaining setup only runs in the main process.
        if (AppEnvironment.current.mainProcess) {
            MomentRouter.init(this);
            final Analytics analytics = Analytics.getInstance();
            analytics.context = this.getApplicationContext();
            // Stores elapsed realtime, not wall-clock time, so the start reference is not affected
            // by clock changes.
            TimeData.getInstance().startRealtime = SystemClock.elapsedRealtime();
            final List<Object> components = new ArrayList<>();
            components.add(UserSessionManager.getInstance());
            final String configUrl = ApiUrls.CONFIG_URL;
            final String ossInfoUrl = ApiUrls.OSS_INFO_URL;
            // Both URLs are set on the remote config client before it joins the component list.
            RemoteConfigClient.Holder.getInstance().urls.configUrl = configUrl;
            RemoteConfigClient.Holder.getInstance().urls.ossInfoUrl = ossInfoUrl;
            components.add(RemoteConfigClient.Holder.getInstance());
            components.add(new AppInitializer(this));
            components.add(AppConfigManager.getInstance());
            components.add(AppStateData.getInstance());
            components.add(EventModule.component);
            components.add(UserPopupConfigLoader.getInstance());
            final AppEventDispatcher dispatcher = AppEventDispatcher.getInstance();
            // Each instanceof is tested separately, so a component that implements several
            // interfaces is registered with each of them. List order is registration order.
            for (final Object component : components) {
                if (component instanceof AppStateCallback) {
                    dispatcher.addStateCallback((AppStateCallback)component);
                }
                if (component instanceof AppLaunchCallback) {
                    dispatcher.addLaunchCallback((AppLaunchCallback)component);
                }
                if (component instanceof AppLifecycleCallback) {
                    dispatcher.addLifecycleCallback((AppLifecycleCallback)component);
                }
                if (component instanceof TrimMemoryListener) {
                    this.trimMemoryListeners.add((TrimMemoryListener)component);
                }
            }
            // Called only after every component's callbacks have been added.
            dispatcher.attachApplication(this);
            // Writes the version name to the default store on each main-process start.
            KvStore.getDefault().putString("key_app_version_name", "2.29.0");
        }
    }
    
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    public void onTerminate() {
        super.onTerminate();
    }
    
    public void onTrimMemory(final int n) {
        super.onTrimMemory(n);
        // Passes the same trim level to each listener in the order the listeners were added.
        final Iterator<TrimMemoryListener> iterator = this.trimMemoryListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTrimMemory(n);
        }
    }
}
