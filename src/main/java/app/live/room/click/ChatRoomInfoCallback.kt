/*
 * Handles the result of a chat room info fetch: on success the room extension goes to the top bar,
 * and on failure the live info is requested again.
 */
package app.live.room.click

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class ChatRoomInfoCallback(private val fragment: LiveRoomPlayerFragment) : e1.a.a.a.k.b<ChatRoomInfo> {
    override fun onSuccess(result: ChatRoomInfo) {
        val chatRoomInfo = result
        val message = "fetchChatRoomInfo success : ${chatRoomInfo.extension}"
        fragment.viewBinding.liveTop.updateExtension(chatRoomInfo.extension)
    }

    override fun onError(throwable: Throwable) {
        // Does not retry the info fetch; it reloads the live info with the fragment's current
        // liveId and type.
        fragment.viewModel.getLiveInfo(fragment.liveId, fragment.type)
    }
}
