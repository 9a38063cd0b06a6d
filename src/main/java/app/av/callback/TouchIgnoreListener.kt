package app.av.callback

import app.im.message.ChatMessage

/**
 * What a voice room hears from its audio channel and its message channel (RtcEngineManager.listener):
 * messages in and out, members joining and leaving, the room's own state and the channel's.
 */
interface TouchIgnoreListener {
    fun onMessageReceived(message: ChatMessage)
    fun onMessageSent(message: ChatMessage)
    fun onKickedOut()
    fun onUserJoined(fuid: String)
    fun onUserOffline(targetUid: String)
    fun onUserMuteAudio(fuid: String, muted: Boolean)
    fun onOnlineCountChanged(count: Int)
    fun onNetworkStatusChanged(connected: Boolean)
    fun onSpeakerphoneChanged(enabled: Boolean)
    fun onClientRoleChanged(isAudience: Boolean)
    fun onRejoinChannelSuccess(channelId: String, uid: Int)
    fun onJoinChannelSuccess(channelId: String, uid: Int)
    fun onError(code: Int)
    fun onRoomClosed()
    fun onLeaveRoom(runnable: Runnable)
    fun onLocalMuteChanged(muted: Boolean)
    fun onRoomDurationChanged(duration: Long)
    fun onAudioVolumeIndication(audioVolumeIndicatorMap: Set<String>)
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onTokenPrivilegeWillExpire(token: String?)
}
