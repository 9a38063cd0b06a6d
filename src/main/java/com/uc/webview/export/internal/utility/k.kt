package com.uc.webview.export.internal.utility

import android.util.Log

/**
 * Throwable helpers.
 */
object k {
    /** The stack trace as text. */
    @JvmStatic
    fun a(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
