/*
 * Adapts the NERtc SDK's NERtcCallbackEx interface so subclasses override only the callbacks they
 * care about. Every interface callback here has an empty body, so any event a subclass does not
 * override is dropped silently. The class is abstract because of onStatus, which every concrete
 * subclass must implement. Parameters keep the SDK's nullability, so overrides must handle null
 * strings, rects and volume arrays.
 */
package d.a.a.rtc

import android.graphics.Rect
import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo

abstract class RtcCallbackAdapter : NERtcCallbackEx {

    /**
     * Declared without override, so it is an addition to the SDK interface rather than one of its
     * callbacks. Nothing in this class calls it, so code outside this class decides when status
     * codes arrive.
     */
    abstract fun onStatus(code: Int)

    /**
     * Errors and warnings are ignored unless a subclass overrides these two callbacks, so a
     * subclass that wants failures reported must do so itself.
     */
    override fun onError(code: Int) {

    }

    override fun onWarning(code: Int) {

    }

    override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long) {

    }

    override fun onReJoinChannel(result: Int, channelId: Long) {

    }

    override fun onLeaveChannel(result: Int) {

    }

    override fun onDisconnect(reason: Int) {

    }

    override fun onClientRoleChange(oldRole: Int, newRole: Int) {

    }

    override fun onUserJoined(uid: Long) {

    }

    override fun onUserLeave(uid: Long, reason: Int) {

    }

    override fun onUserSubStreamVideoStart(uid: Long, maxProfile: Int) {

    }

    override fun onUserSubStreamVideoStop(uid: Long) {

    }

    override fun onUserVideoStart(uid: Long, maxProfile: Int) {

    }

    override fun onUserVideoStop(uid: Long) {

    }

    override fun onUserVideoProfileUpdate(uid: Long, maxProfile: Int) {

    }

    override fun onUserAudioStart(uid: Long) {

    }

    override fun onUserAudioStop(uid: Long) {

    }

    override fun onUserAudioMute(uid: Long, muted: Boolean) {

    }

    override fun onUserVideoMute(uid: Long, muted: Boolean) {

    }

    override fun onFirstVideoDataReceived(uid: Long) {

    }

    override fun onFirstAudioDataReceived(uid: Long) {

    }

    override fun onFirstVideoFrameDecoded(uid: Long, width: Int, height: Int) {

    }

    override fun onFirstAudioFrameDecoded(uid: Long) {

    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {

    }

    override fun onRecvSEIMsg(userId: Long, message: String?) {

    }

    override fun onLiveStreamState(liveUrl: String?, taskId: String?, state: Int) {

    }

    override fun onAudioRecording(resultCode: Int, filePath: String?) {

    }

    override fun onAudioMixingStateChanged(reason: Int) {

    }

    override fun onAudioMixingTimestampUpdate(timestampMs: Long) {

    }

    override fun onAudioEffectFinished(effectId: Int) {

    }

    override fun onVideoDeviceStageChange(deviceState: Int) {

    }

    override fun onAudioDeviceStateChange(deviceType: Int, deviceState: Int) {

    }

    override fun onAudioDeviceChanged(selectedDevice: Int) {

    }

    override fun onCameraExposureChanged(x: Rect?) {

    }

    override fun onCameraFocusChanged(x: Rect?) {

    }

    override fun onRemoteAudioVolumeIndication(volumes: Array<out NERtcAudioVolumeInfo>?, totalVolume: Int) {

    }

    override fun onLocalAudioVolumeIndication(volume: Int) {

    }

    override fun onConnectionTypeChanged(newConnectionType: Int) {

    }

    override fun onReconnectingStart() {

    }
}
