/*
 * Runs, in a fixed order, the startup steps that need privacy consent: DNS proxy, push agent,
 * analytics channel and reporting, anti-fraud, identity verification, HTTP client and headers, and
 * share tracing. Each step is a named span of one AppLogEvent inside total-time, and that event is
 * reported once at the end. The channel resolved in the analytics step is stored on UTUtil and
 * read back later, so that step must come first.
 */
package app.bootstrap

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import app.dns.AppDnsProxy
import app.push.PushAgentProvider
import cn.net.shoot.sharetracesdk.ShareTrace
import com.alibaba.security.realidentity.RPVerify
import com.bytedance.applog.encryptor.EncryptorUtil
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.base.AppConfig
import com.obvovik.base.log.AppPerformanceLogClient
import com.obvovik.lanling.common.config.HeaderConfig
import base.analytics.AnalyticsTracker
import com.obvovik.base.app.App
import core.util.UTUtil
import core.util.log.AppLogEvent
import d.k.a.h
import d.k.a.i
import net.RequestHeaders
import net.client.HttpClientManager
import net.dns.DnsProxyHolder
import push.event.PushEventHandler

object PrivacyInit {
    @JvmStatic
    fun initPrivacy(context: Context, hasPrivacyGranted: Boolean) {
        // Without consent nothing is initialized and no performance event is reported.
        if (!hasPrivacyGranted) {
            return
        }

        val event = AppLogEvent("init-privacy-async")

        event.begin("total-time")

        event.begin("init-DnsProxy")
        DnsProxyHolder.proxy = AppDnsProxy()
        event.end("init-DnsProxy")

        event.begin("init-pushAgent")
        PushAgentProvider.getPushAgent().apply {
            this.setPushEventListener(PushEventHandler.getInstance())
            this.start(context)
        }
        event.end("init-pushAgent")

        event.begin("ut-util")
        val analytics = UTUtil.getInstance()
        val tracker = AnalyticsTracker()
        // Channel comes from the UMENG_CHANNEL meta-data of the manifest
        val appContext = analytics.context
        var channel: String?
        if (appContext == null) {
            channel = null
        } else {
            // A NameNotFoundException is printed and turned into null.
            channel = try {
                val packageManager = appContext.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        "" + applicationInfo.metaData.get("UMENG_CHANNEL")
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            // For example, a readable context with no usable channel gets "Unknown". A null
            // context skips this block and keeps null, so it ends up as "default" below.
            if (TextUtils.isEmpty(channel)) {
                channel = "Unknown"
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "default"
        }
        // The same channel goes to UTUtil and to the tracker. The tracker also becomes UTUtil's
        // report handler, and the cast further down depends on that.
        analytics.channel = channel
        analytics.reportHandler = tracker
        val initContext = analytics.context
        tracker.channel = channel

        // Each endpoint is the report base URL plus a fixed path, so base R gives
        // R/service/2/app_log/. Only that one is passed as a one-element array.
        val reportUrl = AppConfig.dataRangerReportUrl()
        val uriBuilder = i.a_2()
        uriBuilder.a = reportUrl + "/service/2/device_register/"
        uriBuilder.b = reportUrl + "/service/2/app_alert_check/"
        uriBuilder.k = reportUrl + "/service/2/attribution_data"
        uriBuilder.j = reportUrl + "/service/2/alink_data"
        uriBuilder.c = arrayOf(reportUrl + "/service/2/app_log/")
        uriBuilder.e = reportUrl + "/service/2/log_settings/"
        uriBuilder.f = reportUrl + "/service/2/abtest_config/"
        uriBuilder.g = reportUrl + "/service/2/profile/"
        val uriConfig = i(uriBuilder)
        // Built from the app id and the tracker's channel, so it must follow the channel
        // assignment above.
        val initConfig = h(AppConfig.dataRangerAppId(), tracker.channel)
        initConfig.h = uriConfig
        initConfig.e = null
        initConfig.d = EncryptorUtil::a
        initConfig.b = true
        initConfig.k = true
        // Receives analytics.context, which may be null, instead of the context parameter. The
        // tracker is enabled only after this call returns.
        d.k.a.a_2.a(initContext, initConfig)
        tracker.enabled = true

        val utParams = Bundle()
        tracker.logEvent("app_start", utParams)
        (UTUtil.getInstance().reportHandler as AnalyticsTracker).commonParams.putString("package_name", "com.example.app")
        AppLogEvent.linkProperties.put("packageName", "com.example.app")
        event.end("ut-util")

        event.begin("init-sm-anti-fraud")
        val option = SmAntiFraud.SmOption().apply {
            setOrganization(AppConfig.shumeiOrganization())
            setAppId("YOUR_SHUMEI_APP_ID")
            // Reads back the channel that was resolved above.
            setChannel(UTUtil.getInstance().getChannel())
        }
        SmAntiFraud.create(context, option)
        event.end("init-sm-anti-fraud")

        event.begin("init-ali-rp")
        RPVerify.init(context)
        event.end("init-ali-rp")

        event.begin("init-request")
        // The client is initialized before the shared request headers are filled.
        HttpClientManager.getInstance().init(context)
        RequestHeaders.getInstance().run {
            this.put("App-Key", AppConfig.appKey())
            this.put("Platform", "android")
            // Version-Code is put as an Int, while the other header values are strings.
            this.put("Version-Code", 205)
            this.put("Version-Name", "2.29.0")
            this.put("App-Channel", UTUtil.getInstance().getChannel())
            this.put("User-Agent", HeaderConfig.userAgent)
        }
        event.end("init-request")

        event.begin("init-ShareTrace")
        // Uses the application object's context instead of the context parameter.
        ShareTrace.init(App.getInstance().context)
        event.end("init-ShareTrace")

        // total-time closes only after every step, so it spans all of them.
        event.end("total-time")

        AppPerformanceLogClient.getInstance().report(event)
    }
}
