/*
 * Tracks joining and leaving a NetEase IM chat room and exposes the state through LiveData.
 * joinRoom enters the room through ChatRoomManager and records the result in joinStatus and
 * roomIdLive. It then registers online-status and kick-out observers on the NIM manager and routes
 * their events into joinResult and chatRoomEvent. leaveRoom exits the room and clears joinStatus,
 * which lets a later joinRoom run again. fetchRoomInfo2 queries the room info and hands the result
 * to the caller through FetchRoomInfoCallback. Every path needs ChatRoomManager's repository to be
 * the NIM manager, or the cast throws.
 */
package app.live.room.listener

import app.chat.room.ChatRoomManager
import app.chatroom.nim.FetchRoomInfoCallback
import app.chatroom.nim.ChatRoomManager as NimChatRoomManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import e1.a.a.a.k.b
import framework.common.core.util.callback.SeatUpdateListener as f
import androidx.lifecycle.MutableLiveData as r
import androidx.lifecycle.ViewModel as y

class ChatRoomViewModel : y() {

    /**
     * Pairs the room id with whether it is joined; a true second value makes joinRoom return
     * early.
     */
    val joinStatus = r<Pair<String, Boolean>>()
    /**
     * Pairs the room id with the text of the latest status or kick-out event.
     */
    val joinResult = r<Pair<String, String>>()

    /**
     * Set to the room id on a successful enter and on every status event; cleared to null after an
     * enter error or a leave.
     */
    val roomIdLive = r<String>()
    /** What the room's online-status and kick-out events say. */
    val chatRoomEvent = r<String>()
    var currentRoomId = ""
    /** The chat room's last status (logined, ...), that the audience page compares the next with. */
    var lastLoginStatus: String? = null

    fun fetchRoomInfo2(roomId: String, callback: b<ChatRoomInfo>) {
        val nimManager = ChatRoomManager.instance.repository as NimChatRoomManager
        NIMClient.getService(ChatRoomService::class.java).fetchRoomInfo(roomId)
            .setCallback(FetchRoomInfoCallback(nimManager, callback))
    }

    fun joinRoom(roomId: String) {
        val status = joinStatus.value
        // The check ignores which room id is stored, so a joined pair for any room returns early;
        // a null or false pair lets the join go ahead.
        if (status?.second == true) {
            // 此房间是已加入状态
            return
        }
        ChatRoomManager.instance.enterChatRoom(roomId, null, object : b<String> {
            override fun onSuccess(result: String) {
                roomIdLive.value = roomId
                // Success is posted while roomIdLive is set at once, so joinStatus observers see
                // it only on a later main-thread pass.
                joinStatus.postValue(Pair<String, Boolean>(roomId, true))
            }

            override fun onError(e: Throwable) {
                // A failure marks the room as not joined, so a later joinRoom call can retry.
                roomIdLive.value = null
                e.printStackTrace()
                joinStatus.value = Pair<String, Boolean>(roomId, false)
            }
        })
        // The status listener sets roomIdLive and feeds the same event text into both joinResult
        // and chatRoomEvent.
        val statusListener = f<String> { event ->
            roomIdLive.value = roomId
            joinResult.value = Pair<String, String>(roomId, event)
            chatRoomEvent.value = event
        }
        // Observe online status and kick-out events of this room
        val observe = true
        val nimManager = ChatRoomManager.instance.repository as NimChatRoomManager
        // The observers are registered on every joinRoom call that gets past the joined check, not
        // only the first.
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeOnlineStatus(nimManager.statusObserver, observe)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeKickOutEvent(nimManager.kickOutObserver, observe)
        // The manager routes events through this listener, scoped to its roomId.
        if (observe) {
            nimManager.statusListener = statusListener
            nimManager.roomId = roomId
        } else {
            nimManager.statusListener = null
            nimManager.roomId = null
        }
    }

    fun leaveRoom(roomId: String) {
        ChatRoomManager.instance.exitChatRoom2(roomId)
        roomIdLive.value = null
        joinStatus.value = null
    }
}
