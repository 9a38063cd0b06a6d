package app.av.listener

/** A CallStateListener that also hears of the peer's video stream, mute and the engine's reset. */
interface CallEventListener : CallStateListener {
    fun onPeerMuteChanged(fuid: String, muted: Boolean)
    fun onPeerJoined(fuid: String)
    fun onReset()
}
