package com.obvovik.lanling.common.config

import android.os.Build

/** Values of the request headers that are worked out once. */
object HeaderConfig {
    @JvmField
    val userAgent: Lazy<String> = lazy { "Lanling/2.29.0 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})" }
}
