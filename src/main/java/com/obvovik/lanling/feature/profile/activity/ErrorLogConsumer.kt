package com.obvovik.lanling.feature.profile.activity

import n1.b.e0.g

internal object ErrorLogConsumer : g<Any> {
    /**
     * A non-Throwable argument throws ClassCastException instead of printing.
     */
    override fun accept(t: Any) = (t as Throwable).printStackTrace()
}
