/*
 * RtmEventForwarder is the RTM client listener, and it forwards connection, peer message,
 * online-status and token events to manager.callback?.rtmClientListener. The callback is looked up
 * at each event, and events are dropped while it is null. File, image and media-progress events
 * are accepted but go nowhere.
 */
package app.av.engine

import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage

/**
 * 将 RTM 客户端事件转发给当前回调的 RTM 监听器。
 */
class RtmEventForwarder(val manager: RtcEngineManager) : RtmClientListener {
// //////// 未使用的回调函数 ////////
    override fun onFileMessageReceivedFromPeer(fileMessage: RtmFileMessage?, peerId: String?) {
    }

    /**
     * Image messages end here and are never forwarded, just like file messages and the two
     * media-progress events.
     */
    override fun onImageMessageReceivedFromPeer(imageMessage: RtmImageMessage?, peerId: String?) {
    }

    override fun onMediaDownloadingProgress(mediaOperationProgress: RtmMediaOperationProgress?, requestId: Long) {
    }

    override fun onMediaUploadingProgress(mediaOperationProgress: RtmMediaOperationProgress?, requestId: Long) {
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        manager.callback?.rtmClientListener?.onConnectionStateChanged(state, reason)
    }

    override fun onMessageReceived(rtmMessage: RtmMessage, peerId: String) {
        manager.callback?.rtmClientListener?.onMessageReceived(rtmMessage, peerId)
    }

    override fun onPeersOnlineStatusChanged(state: MutableMap<String, Int>?) {
        manager.callback?.rtmClientListener?.onPeersOnlineStatusChanged(state)
    }

    /**
     * Only the RTM side is told here; RTC token events arrive separately, through
     * RtcEventForwarder.
     */
    override fun onTokenExpired() {
        manager.callback?.rtmClientListener?.onTokenExpired()
    }
}
