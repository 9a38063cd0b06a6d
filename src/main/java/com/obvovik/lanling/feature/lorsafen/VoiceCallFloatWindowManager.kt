package com.obvovik.lanling.feature.lorsafen

import android.app.Activity
import com.obvovik.base.model.User

/**
 * The voice-match call's floating window: startCall keeps the call screen it leads back to, the
 * moment the call connected (elapsed-realtime base, as the screen's chronometer has it) and the peer.
 */
class VoiceCallFloatWindowManager private constructor() {
    var activityClass: Class<out Activity>? = null
    var base = 0L
    var user: User? = null

    fun startCall(activity: Activity, base: Long, backgroundOnly: Boolean, user: User?) {
        activityClass = activity.javaClass
        this.base = base
        this.user = user
    }

    companion object {
        private val instance = VoiceCallFloatWindowManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
