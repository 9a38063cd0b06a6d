package app.onekey.sdk.session

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the carrier one-key login SDK's session. Without the carrier service every task
 * fails: the listener (the SDK's number-fetch callback, d.m.a.g.d_2) hears code 1023 with the
 * reason, on the main thread, as the SDK answers.
 */
class LoginSession private constructor() {
    /** Told the result of each task. */
    var listener: d.m.a.g.d_2? = null

    /** The SDK's context; this stand-in is given none. */
    val context: Context? = null

    /** The carrier authentication helper; none without the service. */
    val authnHelper: Any? = null

    fun startTask(type: Int, data: Any?, uptime: Long, time: Long) {
        val target = listener ?: return
        Handler(Looper.getMainLooper()).post { target.a(FAILED, "no carrier one-key login service") }
    }

    companion object {
        const val FAILED = 1023
        private val instance = LoginSession()

        @JvmStatic
        fun getInstance() = instance
    }
}
