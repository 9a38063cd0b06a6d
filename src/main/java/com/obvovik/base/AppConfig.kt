package com.obvovik.base

import app.core.base.api.ApiEndpoints

/**
 * Build settings: the API host and the keys of the outside services. Each is a system property
 * (so a run or test points the host at this machine), with the default after it.
 */
object AppConfig {
    private fun setting(name: String, default: String = ""): String = System.getProperty("lanling.$name", default)

    @JvmStatic fun host(): String = setting("host", "http://127.0.0.1:8080")
    @JvmStatic fun envKey(): String = setting("envKey", "prod")
    @JvmStatic fun appKey(): String = setting("appKey")
    @JvmStatic fun wechatAppId(): String = setting("wechatAppId")
    @JvmStatic fun wechatState(): String = setting("wechatState")
    @JvmStatic fun neteaseProdAppKey(): String = setting("neteaseProdAppKey")
    @JvmStatic fun neteaseDevAppKey(): String = setting("neteaseDevAppKey")
    @JvmStatic fun neteaseQaAppKey(): String = setting("neteaseQaAppKey")
    @JvmStatic fun shanyanAppId(): String = setting("shanyanAppId")
    @JvmStatic fun shumeiOrganization(): String = setting("shumeiOrganization")
    @JvmStatic fun buglyAppId(): String = setting("buglyAppId")
    @JvmStatic fun agoraAppId(): String = setting("agoraAppId")
    @JvmStatic fun dataRangerAppId(): String = setting("dataRangerAppId")
    @JvmStatic fun dataRangerReportUrl(): String = setting("dataRangerReportUrl")
    /** Where the OSS client sends uploads: unless set, the API host the app talks to. */
    @JvmStatic fun aliyunOssEndpoint(): String = setting("aliyunOssEndpoint", ApiEndpoints.current().ifEmpty { host() })
    @JvmStatic fun aliyunOssBucket(): String = setting("aliyunOssBucket")
    @JvmStatic fun aliyunOssAccessKeyId(): String = setting("aliyunOssAccessKeyId")
    @JvmStatic fun aliyunOssAccessKeySecret(): String = setting("aliyunOssAccessKeySecret")
}
