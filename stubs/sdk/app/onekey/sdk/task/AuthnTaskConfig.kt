package app.onekey.sdk.task

import android.content.Context

/** Stand-in for the carrier one-key login SDK's task settings. */
class AuthnTaskConfig private constructor() {
    var context: Context? = null
    var authnHelper: Any? = null
    var retryCount = 0

    companion object {
        private val instance = AuthnTaskConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
