package com.obvovik.lanling.live

import android.content.Context

/**
 * The live rooms' RTC engine holder: the application gives it its context and the IM app key at
 * start-up. Callers reach the one instance as instance, instance(), instance.get() or getInstance().
 */
class LiveManager private constructor() {
    @JvmField var context: Context? = null
    @JvmField var appKey: String? = null

    fun get(): LiveManager = this

    operator fun invoke(): LiveManager = this

    companion object {
        @JvmField val instance = LiveManager()

        @JvmStatic fun getInstance(): LiveManager = instance
    }
}
