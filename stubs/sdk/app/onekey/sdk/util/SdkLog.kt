package app.onekey.sdk.util

import android.util.Log

/** Stand-in for the carrier one-key login SDK's log. */
object SdkLog {
    @JvmStatic
    fun info(tag: String, vararg message: Any?) {
        Log.i(tag, message.joinToString(" "))
    }

    @JvmStatic
    fun error(tag: String, vararg message: Any?) {
        Log.e(tag, message.joinToString(" "))
    }
}
