package com.obvovik.lanling.feature.voicecall

import android.app.Activity

/**
 * The call's floating window: start keeps the call screen it leads back to and the moment the
 * call connected (elapsed-realtime base, as the screen's chronometer has it).
 */
class CallFloatWindowManager private constructor() {
    var activityClass: Class<out Activity>? = null
    var base = 0L
    var isVideoCall = false

    fun start(activity: Activity, base: Long, isVideoCall: Boolean) {
        activityClass = activity.javaClass
        this.base = base
        this.isVideoCall = isVideoCall
    }

    companion object {
        private val instance = CallFloatWindowManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
