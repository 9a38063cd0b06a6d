package com.uc.webview.export.internal.utility

import android.content.Context

/**
 * The application context and its strings.
 */
object AppContext {
    @JvmStatic
    fun getContext(): Context = a_2.c()

    @JvmStatic
    fun getString(resId: Int): String = a_2.h(resId)
}
