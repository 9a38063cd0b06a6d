package app.onekey.sdk

/**
 * Stand-in for the carrier one-key login SDK's entry point. The carrier sign-in service can't be
 * had here; this phone answers as one without it (see LoginSession.startTask).
 */
class OneKeyLoginManager private constructor() {
    companion object {
        private val instance = OneKeyLoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
