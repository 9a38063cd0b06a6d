package e1.a.a.a

import android.os.Bundle
import android.util.Log

/**
 * The app's analytics: events go to the tracker [b] when one is set; none is in this build, so
 * events are only written to the log and nothing is sent.
 */
class i private constructor() {
    interface Tracker {
        fun a(event: String, params: Bundle?)
    }

    @JvmField
    var b: Tracker? = null

    fun b(event: String) {
        Log.d("Analytics", event)
        b?.a(event, null)
    }

    /** Sends what is pending: nothing here. */
    fun a() {
    }

    companion object {
        private val instance = i()

        @JvmStatic
        fun d(): i = instance
    }
}
