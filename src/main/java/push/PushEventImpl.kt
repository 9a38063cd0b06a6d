package push

/** What the last call push said: the channel of the call it announced, cleared once launched. */
class PushEventImpl private constructor() {
    var channelId: String = ""

    companion object {
        private val instance = PushEventImpl()

        @JvmStatic
        fun getInstance(): PushEventImpl = instance
    }
}
