/*
 * RtcEventForwarder is the handler registered with the RTC engine, and it passes each engine event
 * on to manager.callback?.rtcHandler. The callback is looked up at the moment each event fires, so
 * replacing manager.callback reroutes all later events, and a null callback or handler drops them.
 * onJoinChannelSuccess does more than forward: it also tells the manager's room listener and trims
 * the manager's channelSet. That channelSet is what RtcEngineManager.leaveChannel checks before it
 * leaves the audio channel.
 */
package app.av.engine

import io.agora.rtc.IRtcEngineEventHandler

/**
 * 将 RTC 引擎事件转发给当前回调的 RTC 处理器。
 */
class RtcEventForwarder(val manager: RtcEngineManager) : IRtcEngineEventHandler() {
    override fun onAudioEffectFinished(soundId: Int) {
        // The base implementation is called before forwarding, and onFacePositionChanged does the
        // same.
        super.onAudioEffectFinished(soundId)
        manager.callback?.rtcHandler?.onAudioEffectFinished(soundId)
    }

    override fun onAudioRouteChanged(routing: Int) {
        manager.callback?.rtcHandler?.onAudioRouteChanged(routing)
    }

    /**
     * speakers may be null and is passed on unchanged, so the handler must allow for that.
     */
    override fun onAudioVolumeIndication(
        speakers: Array<out AudioVolumeInfo>?, totalVolume: Int
    ) {
        manager.callback?.rtcHandler?.onAudioVolumeIndication(speakers, totalVolume)
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        manager.callback?.rtcHandler?.onClientRoleChanged(oldRole, newRole)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        manager.callback?.rtcHandler?.onConnectionStateChanged(state, reason)
    }

    override fun onError(err: Int) {
        manager.callback?.rtcHandler?.onError(err)
    }

    override fun onFacePositionChanged(
        imageWidth: Int,
        imageHeight: Int,
        faceInfo: Array<out AgoraFacePositionInfo>?
    ) {
        super.onFacePositionChanged(imageWidth, imageHeight, faceInfo)
        manager.callback?.rtcHandler?.onFacePositionChanged(imageWidth, imageHeight, faceInfo)
    }

    /**
     * A null channel reaches the room listener as "". retainAll leaves at most the joined channel
     * in channelSet. For example, if the set holds {"room1"} and "call9" is joined, the set
     * becomes empty, and a later leaveChannel("room1") no longer leaves the RTC channel.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        manager.callback?.rtcHandler?.onJoinChannelSuccess(channel, uid, elapsed)
        // the voice room in the channel (none outside a room) hears it joined
        manager.listener?.onJoinChannelSuccess(channel ?: "", uid)
        // the engine is in this channel alone now (a call's join leaves the room's)
        manager.channelSet.retainAll { it == channel }
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        manager.callback?.rtcHandler?.onLeaveChannel(stats)
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        manager.callback?.rtcHandler?.onLocalAudioStateChanged(state, error)
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        manager.callback?.rtcHandler?.onLocalVideoStateChanged(state, error)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        manager.callback?.rtcHandler?.onNetworkQuality(uid, txQuality, rxQuality)
    }

    /**
     * A rejoin goes only to the handler; it does not touch the room listener or channelSet.
     */
    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        manager.callback?.rtcHandler?.onRejoinChannelSuccess(channel, uid, elapsed)
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        manager.callback?.rtcHandler?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        manager.callback?.rtcHandler?.onRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    override fun onRtcStats(stats: RtcStats?) {
        manager.callback?.rtcHandler?.onRtcStats(stats)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        manager.callback?.rtcHandler?.onTokenPrivilegeWillExpire(token)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        manager.callback?.rtcHandler?.onUserJoined(uid, elapsed)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        manager.callback?.rtcHandler?.onUserOffline(uid, reason)
    }

    override fun onWarning(warn: Int) {
        manager.callback?.rtcHandler?.onWarning(warn)
    }

}
