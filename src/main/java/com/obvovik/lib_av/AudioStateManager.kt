package com.obvovik.lib_av

import com.obvovik.lib_av.datamodel.CallParams

/** The audio state of calls and live rooms. */
object AudioStateManager {
    /** Starts a call: the call page opens from `open`. */
    @JvmStatic
    fun startChat(params: CallParams, open: Runnable) {
        open.run()
    }

    /** Whether the user's mic is on in a live room; no room holds it here. */
    @JvmStatic
    fun isMicActive() = false
}
