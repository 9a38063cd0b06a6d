/*
 * Stands in for another account's phone in the call tests. Constructing a Phone logs its RTM
 * signalling client in under the given uid. Each text message that reaches it is parsed into
 * messages, and every user who joins its RTC channel is added to joined. send delivers a JSON
 * message to a peer. checkOnline asks for one peer's online status and stores the answer in online
 * when the query succeeds. Tests poll these lists and the flag while the app runs.
 */
package com.obvovik.lanling.feature.voicecall

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** The other account's phone: what its signalling client received and who joined its channel. */
class Phone(val uid: String) {
    /**
     * Messages in the order they arrived; each text must be JSON, or JSONObject throws inside the
     * listener.
     */
    val messages = mutableListOf<JSONObject>()
    /**
     * The RTC uids that joined this phone's channel, in join order.
     */
    val joined = mutableListOf<Int>()
    val rtm: RtmClient = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", object : RtmClientListener {
        override fun onMessageReceived(message: RtmMessage, peerId: String) {
            messages.add(JSONObject(message.text))
        }
        override fun onConnectionStateChanged(state: Int, reason: Int) {}
        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {}
        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {}
        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
        override fun onTokenExpired() {}
        override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
    })
    /**
     * Only joins are recorded; other engine events are left to the base handler.
     */
    val rtc: RtcEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "", object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            joined.add(uid)
        }
    })
    /**
     * The last successful online answer; it starts false.
     */
    var online = false

    init {
        // Logging in at construction makes the phone reachable for calls and messages as soon as
        // it exists.
        rtm.login(null, uid, null)
    }

    /**
     * The message is the JSON's text form, which the app's receiver reads back.
     */
    fun send(to: String, json: JSONObject) = rtm.sendMessageToPeer(to, rtm.createMessage(json.toString()), null, null)

    fun checkOnline(peer: String) = rtm.queryPeersOnlineStatus(setOf(peer), object : ResultCallback<Map<String, Boolean>> {
        override fun onSuccess(result: Map<String, Boolean>?) {
            // The flag is true only if the answer maps the peer to true; a missing entry counts as
            // offline.
            online = result?.get(peer) == true
        }
        // A failed query keeps the previous value of online.
        override fun onFailure(errorInfo: ErrorInfo?) {}
    })
}
