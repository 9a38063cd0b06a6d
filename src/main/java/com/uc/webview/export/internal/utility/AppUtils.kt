package com.uc.webview.export.internal.utility

import android.content.Context
import core.util.log.AppLogEvent

/**
 * The application context and analytics events, by the names some callers use.
 */
object AppUtils {
    @JvmStatic
    fun appContext(): Context = a_2.c()

    @JvmStatic
    fun newLogEvent(name: String): AppLogEvent = a_2.h(name)

    @JvmStatic
    fun putString(event: AppLogEvent?, key: String, value: String?) = a_2.a(event, key, value)

    @JvmStatic
    fun putLong(event: AppLogEvent?, key: String, value: Long) = a_2.a(event, key, value)

    @JvmStatic
    fun sendLogEvent(event: AppLogEvent?) = a_2.a(event)
}
