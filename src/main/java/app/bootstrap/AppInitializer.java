/*
 * Starts the app's services at launch in two passes and passes system memory-trim levels on to the
 * image pipeline. initiateSync installs user data, privacy state, network hooks, request headers,
 * IM, and Fresco with two disk caches. initiateAsync sets up crash reporting, emoji loading, the
 * OSS upload client, call and camera handling with a one-time FaceUnity setup, and notification
 * data. Each pass times its steps in one AppLogEvent and logs it once at the end. The registry
 * built in the constructor is shared: Fresco is given it in initiateSync, and onTrimMemory feeds
 * it trim types.
 */
package app.bootstrap;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;

import app.chat.overlay.NimInitializer;
import app.config.NotificationChannelInitializer;
import app.error.ErrorReporter;
import d.a.a.error.NetworkErrorHandler;
import app.font.EmojiFontLoader;
import app.image.NetworkFetcherAdapter;
import app.image.memory.ActivityManagerMemoryConfig;
import app.user.data.UserDataDelegate;
import app.web.WebBridge;

import av.call.DefaultCallHandler;
import app.av.camera.AgoraCameraEventHandler;
import app.av.engine.CallManager;
import app.av.engine.RtcEngineHolder;
import app.av.engine.RtcEngineManager;

import beauty.FURenderer;
import beauty.resource.FaceUnityResources;
import beauty.util.FuLog;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.faceunity.wrapper.faceunity;
import com.tencent.bugly.crashreport.CrashReport;
import com.obvovik.base.AppConfig;
import com.obvovik.base.log.AppPerformanceLogClient;
import com.obvovik.lanling.common.config.HeaderConfig;
import com.obvovik.lanling.feature.voicecall.data.CallData;
import com.obvovik.lanling.feature.voicecall.listener.CallLifecycleListener;
import com.obvovik.lanling.log.NetworkLogClient;
import com.obvovik.net.log.NetworkLogClientProxy;

import lib.common.core.base.Analytics;
import lib.common.core.base.DebugConfig;
import core.util.log.AppLogEvent;
import core.init.ApplicationComponent;
import core.init.Initiator;
import core.lifecycle.AppActivityLifecycleCallbacks;
import core.net.NetworkErrors;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Suppliers;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import io.agora.capture.video.camera.CameraVideoManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;

import app.core.base.api.ApiEndpoints;
import lib.lifecycle.MemoryTrimListener;
import lib.net.NetCallbacks;
import lib.net.client.RequestHookImpl;
import lib.net.config.RequestConfig;
import lib.upload.OssClientHolder;
import app.base.user.UserData;
import app.data.user.UserInfoProvider;

import net.OkHttpClients;
import net.RequestHeaders;
import net.client.NetClient;
import net.hook.NetHooks;

import okhttp3.OkHttpClient;

public class AppInitializer implements MemoryTrimListener, ApplicationComponent, Initiator {

    public final Application application;
    /**
     * Built once per initializer; the same instance goes to Fresco through
     * setMemoryTrimmableRegistry and receives a MemoryTrimType from onTrimMemory.
     */
    public final m1.f memoryTrimRegistry; // 内存释放回调注册器，例如Fresco图片加载框架

    public AppInitializer(Application application) {
        this.application = application;
        this.memoryTrimRegistry = new m1.f();
    }

    @Override
    public void initiateAsync(Context context) {
        // Each begin/end pair records the duration of one named step; "total-time" encloses all of
        // them.
        AppLogEvent event = new AppLogEvent("init-async");
        event.begin("total-time");

        event.begin("init-bugly");
        // Runs before every other step of this method, so a crash in any later step happens with
        // the reporter already set up.
        CrashReport.initCrashReport(context, AppConfig.buglyAppId(), DebugConfig.isDebug());
        event.end("init-bugly");

        // 初始化Emoji表情
        event.begin("init-emoji");
        j1.m.a.a_2.a(new EmojiFontLoader(context));
        event.end("init-emoji");

        event.begin("init-userdata");
        // Async half of the user-data setup; initiateSync installs the data delegate and runs the
        // sync half.
        UserData.MessageFilter.initiateAsync(context);
        event.end("init-userdata");

        // 阿里oss
        event.begin("init-qiniu");
        // OSS SDK logging follows the debug-log switch in DebugConfig.
        if (DebugConfig.debugLogEnabled) {
            //根据需要开启或者关闭日志
            OSSLog.enableLog();
        } else {
            OSSLog.disableLog();
        }
//        初始化OSS
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时
        conf.setConnectionTimeout(10 * 1000);
        // socket超时
        conf.setSocketTimeout(10 * 1000);
        // 最大并发请求数
        conf.setMaxConcurrentRequest(5);
        // 是否启用HttpDns
        conf.setHttpDnsEnable(UserData.MessageFilter.hasAgreedPrivacy());

        // 失败后最大的重试次数
        conf.setMaxErrorRetry(1);

        // The config allows 10 * 1000 ms = 10 s for connect and for socket reads, at most 5
        // concurrent requests and 1 retry after a failure. HttpDns is on only if privacy was
        // already agreed when this line runs; a later agreement does not change this client.
        OssCredentialProvider ossCredentialProvider = new OssCredentialProvider(this);
        // Stored in the OssClientHolder singleton, replacing any client assigned before.
        OssClientHolder.INSTANCE.client = new OSSClient(context, AppConfig.aliyunOssEndpoint(), ossCredentialProvider, conf);
        event.end("init-qiniu");

        event.begin("init-agora");

        // Call
        // The call screens ask whether the phone is on wifi (cube-sdk's NetworkStatusManager).
        in.srain.cube.util.NetworkStatusManager.init(context);
        // Installs the default call handler and the app-wide call lifecycle listener on the
        // CallManager singleton. It also copies the pending login task from CallData into the
        // engine manager; that task runs further down, after the camera manager exists.
        CallManager callManager = CallManager.INSTANCE;
        CallLifecycleListener callLifecycleListener = CallLifecycleListener.Companion.getInstance();
        callManager.mProxy = new DefaultCallHandler();
        callManager.applicationCallLifecycleListener = callLifecycleListener;
        RtcEngineManager rtcEngineManager = RtcEngineHolder.engineManager;
        rtcEngineManager.loginRunnable = CallData.loginRunnable;

        // 初始化FaceUnity
        if (!FURenderer.isLibInit) {
            long currentTimeMillis = System.currentTimeMillis();
            // The GLES20.glGetString queries, fuSetup and the model load all happen between this
            // call and fuReleaseEGLContext below.
            faceunity.fuCreateEGLContext();
            // The native SDK and the Java FuLog logger use the same level.
            faceunity.fuSetLogLevel(3);
            FuLog.logLevel = 3;
            // A one-element array, so the whole device-info string fills the single %s in the log
            // format.
            Object[] deviceInfoArgs = new Object[1];
            StringBuilder deviceInfo = new StringBuilder("Manufacturer: ").append(Build.MANUFACTURER).append(", Model: ")
                    .append(Build.MODEL).append(", Brand: ").append(Build.BRAND).append(", Product: ")
                    .append(Build.PRODUCT).append(", Hardware: ").append(Build.HARDWARE).append(", Board: ")
                    .append(Build.BOARD).append(", Build ID: ").append(Build.DISPLAY).append(", Screen Width: ")
                    .append(application.getResources().getDisplayMetrics().widthPixels).append(", Screen Height: ")
                    .append(application.getResources().getDisplayMetrics().heightPixels).append(", Language: ")
                    .append(Locale.getDefault().getLanguage()).append(", Android Version: ")
                    .append(Build.VERSION.RELEASE).append(", Android SDK: ").append(Build.VERSION.SDK_INT)
                    .append(", Supported ABIs: ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append(", Main ABI: ");
            String nativeLibraryDir = application.getApplicationInfo().nativeLibraryDir;
            // Main ABI is the last path segment of nativeLibraryDir; a directory ending in
            // /lib/arm64 gives "arm64".
            deviceInfo.append(nativeLibraryDir.substring(nativeLibraryDir.lastIndexOf(File.separatorChar) + 1))
                    .append(", GL Vendor: ").append(GLES20.glGetString(GLES20.GL_VENDOR)).append(", GL Renderer: ")
                    .append(GLES20.glGetString(GLES20.GL_RENDERER)).append(", GL Version : ")
                    .append(GLES20.glGetString(GLES20.GL_VERSION))
                    .append(", App Name: ")
                    .append(application.getPackageManager().getApplicationLabel(application.getApplicationInfo()))
                    .append(", App Package Name: ").append(application.getPackageName()).append(", App VersionName: ");
            // If getPackageInfo returns null, the name stays null and is appended as the text
            // "null"; if the package is not found, it becomes an empty string.
            String versionName = null;
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
            deviceInfo.append(versionName).append(", App VersionCode: ");
            // Stays -1 when the lookup throws or returns null.
            int versionCode = -1;
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            deviceInfoArgs[0] = deviceInfo.append(versionCode).toString();
            FuLog.info("FURenderer", "device info: {%s}", deviceInfoArgs);
            FuLog.info("FURenderer", "fu nama sdk version %s", faceunity.fuGetVersion());
            faceunity.fuSetup(new byte[0], FaceUnityResources.authPack());
            // Only a return of 1 counts as initialized; any other value leaves isLibInit false.
            boolean libInit = faceunity.fuIsLibraryInit() == 1;
            FURenderer.isLibInit = libInit;
            FuLog.info("FURenderer", "setup. isLibInit: %s", libInit);
            FuLog.info("FURenderer", "load aiFaceProcessor. isLoaded: %s",
                    FaceUnityResources.loadAiModel(application, "model/ai_face_processor_lite.bundle", 1024));
            faceunity.fuReleaseEGLContext();
            // Wall-clock time since the start of this block, cast to int milliseconds.
            FuLog.debug("FURenderer", "setup cost %dms", (int) (System.currentTimeMillis() - currentTimeMillis));
        }
        // Created on every call, whether or not FaceUnity was set up in this call.
        rtcEngineManager.cameraManager = new CameraVideoManager(application, new AgoraCameraEventHandler(application));
        // Reads the loginRunnable copied from CallData above; null means nothing runs. A non-null
        // task runs on this thread, after the camera manager is set.
        Runnable loginTask = RtcEngineHolder.engineManager.loginRunnable;
        if (loginTask != null) {
            loginTask.run();
        }
        event.end("init-agora");

        // 消息通知数据
        event.begin("init-notification-data");
        // Last timed step; total-time ends right after it.
        NotificationChannelInitializer.INSTANCE.initiateAsync(context);
        event.end("init-notification-data");

        event.end("total-time");

        // One log entry per call, carrying every step's timing.
        AppPerformanceLogClient.getInstance().log(event);
    }

    @Override
    public void initiateSync(final Context context) {
        AppLogEvent event = new AppLogEvent("init-sync");
        event.begin("total-time");

        event.begin("init-userdata");
        // The user-info source and the data delegate are assigned before
        // UserData.MessageFilter.initiateSync, so the sync setup runs with both in place.
        UserInfoProvider.source = ApiEndpoints.userInfoEndpoint;
        UserData.MessageFilter.dataDelegate = new UserDataDelegate();
        UserData.MessageFilter.initiateSync(context);
        event.end("init-userdata");

        event.begin("request");

        // Reads the privacy flag after the user data was initialized just above and hands it to
        // PrivacyInit.
        PrivacyInit.initPrivacy(context, UserData.MessageFilter.hasAgreedPrivacy());

        // Static hooks for the network layer: a request hook, the request endpoint, and an error
        // callback bound to the ErrorReporter instance present at this point.
        NetHooks.requestHook = new RequestHookImpl();
        RequestConfig.endpoint = ApiEndpoints.requestEndpoint;
        NetCallbacks.errorCallback = ErrorReporter.INSTANCE::report;

        com.uc.webview.export.internal.utility.a_2.a = new WebBridge();

        NetworkErrors.getInstance().handler = new NetworkErrorHandler();

        // 网络日志库
        NetworkLogClientProxy.Companion.setDelegate(NetworkLogClient.Companion.getInstance());

        event.end("request");

        // The same singleton receives lifecycle callbacks for every activity of the application.
        application.registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks.INSTANCE);

        event.begin("init-request");
        NetClient.getInstance().init(context);

        // Header values are fixed at startup; only App-Channel (from Analytics) and User-Agent
        // (from HeaderConfig) are read at run time.
        RequestHeaders headers = RequestHeaders.getInstance();
        headers.put("App-Key", AppConfig.appKey());
        headers.put("Platform", "android");
        headers.put("Yanhong-Channel", "yutian");
        headers.put("Version-Code", Integer.valueOf(205));
        headers.put("Version-Name", "2.29.0");
        headers.put("App-Channel", Analytics.getInstance().getChannel());
        // User-Agent
        headers.put("User-Agent", (String) HeaderConfig.userAgent.getValue());

        event.end("init-request");

        // IM
        event.begin("init-im");
        NimInitializer.init();
        event.end("init-im");

        // 图片加载库
        event.begin("init-fresco");
        // Image downloads reuse OkHttpClients.shared rather than building a separate client.
        OkHttpClient okHttpClient = OkHttpClients.shared;
        // 小缓存
        DiskCacheConfig.Builder smallCacheBuilder = DiskCacheConfig.newBuilder(context);
        // Both disk caches live under the app's cache directory, each in its own subdirectory.
        smallCacheBuilder.setBaseDirectoryPathSupplier(Suppliers.of(context.getApplicationContext().getCacheDir()));
        smallCacheBuilder.setBaseDirectoryName("frescoSmallDiskCache");
        smallCacheBuilder.setMaxCacheSize(134217728L);   // 128MB
        smallCacheBuilder.setMaxCacheSizeOnLowDiskSpace(67108864L);    // 64MB
        smallCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(25165824L);    // 24MB
        DiskCacheConfig smallCacheConfig = smallCacheBuilder.build();

        // 主缓存
        DiskCacheConfig.Builder mainCacheBuilder = DiskCacheConfig.newBuilder(context);
        mainCacheBuilder.setBaseDirectoryPathSupplier(Suppliers.of(context.getApplicationContext().getCacheDir()));
        mainCacheBuilder.setBaseDirectoryName("frescoMainDiskCache");
        // Same limits as the small-image cache: 134217728 bytes is 128 MiB, 67108864 is 64 MiB and
        // 25165824 is 24 MiB.
        mainCacheBuilder.setMaxCacheSize(134217728L);
        mainCacheBuilder.setMaxCacheSizeOnLowDiskSpace(67108864L);
        mainCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(25165824L);
        DiskCacheConfig mainCacheConfig = mainCacheBuilder.build();

        // The adapter wrapping the shared client is stored in a static field; the next lines read
        // that field back as Fresco's network fetcher.
        com.uc.webview.export.internal.utility.a_2.c_3 = new NetworkFetcherAdapter(okHttpClient);

        ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(context);
        pipelineBuilder.setNetworkFetcher(com.uc.webview.export.internal.utility.a_2.c_3);
        pipelineBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);  // 用低内存的RGB_565格式
        // Bitmap memory-cache parameters come from a supplier built on the system ActivityManager.
        pipelineBuilder.setBitmapMemoryCacheParamsSupplier(new ActivityManagerMemoryConfig((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)));
        pipelineBuilder.setSmallImageDiskCacheConfig(smallCacheConfig);
        pipelineBuilder.setMainDiskCacheConfig(mainCacheConfig);
        // Connects Fresco to the registry that onTrimMemory drives.
        pipelineBuilder.setMemoryTrimmableRegistry(memoryTrimRegistry);
        // Lets the pipeline resize and rotate images fetched from the network.
        pipelineBuilder.setResizeAndRotateEnabledForNetwork(true);
        ImagePipelineConfig pipelineConfig = pipelineBuilder.build();
        // On a second run the message is logged and the rest of the setup continues anyway; the
        // native code is loaded by reflection, and a missing class or a failed init falls back to
        // the system loader instead of aborting startup.
        Fresco.initialize(context, pipelineConfig);
        event.end("init-fresco");

        event.end("total-time");

        AppPerformanceLogClient.getInstance().log(event);
    }

    @Override
    public void onTrimMemory(int level) {
        // Maps system trim levels to Fresco trim types; for example, TRIM_MEMORY_RUNNING_LOW falls
        // through to the same call as RUNNING_MODERATE. Levels not listed do nothing.
        switch (level) {
            // app运行中，内存紧张
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
            {
                memoryTrimRegistry.a(MemoryTrimType.OnCloseToDalvikHeapLimit);
                break;
            }

            // app界面不可见
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            {
                // Sent when the app's UI is no longer visible.
                memoryTrimRegistry.a(MemoryTrimType.OnAppBackgrounded);
                break;
            }

            // app进程处在后台缓存列表中，系统内存不足
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE: {
                // All three cached-process levels send the same trim type, so COMPLETE is handled
                // like BACKGROUND.
                memoryTrimRegistry.a(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                break;
            }
        }
    }
}
