/*
 * Reacts to a join result Pair whose second value is the entered flag. Once the IM room id is
 * known and entry succeeded, it either starts the auto attach join or resumes playback, then opens
 * the room conversation, loads the child fragments and runs the first-entry check. The fragment
 * field is public so that FirstEnterCallback can read liveId, type and from.
 */
package app.live.room.click

import androidx.lifecycle.Observer
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.live.LiveData
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import app.chat.ChatToken
import app.im.conversation.ConversationManager

class RoomJoinObserver<T>(val fragment: LiveRoomPlayerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val pair = it as Pair<*, *>
        val imRoomId = fragment.imViewModel.roomIdLive.value
        // Results that arrive before the IM room id is set are ignored.
        if (imRoomId != null) {
            // go on only when entered, and for a privacy room only if it was not joined yet
            if (!(pair.second as Boolean)) {
                return
            }
            if (fragment.viewModel.liveCanJoin.value?.liveInfo?.tag == "ROOM_TAG_PRIVACY" && fragment.isPrivacyJoined()) {
                return
            }

            // Setting autoAttached before joinRoom makes the automatic join happen once; later
            // emissions take the resume branch.
            if (fragment.itemData.data == "auto_attach" && !fragment.autoAttached) {
                fragment.autoAttached = true
                fragment.imViewModel.joinRoom(fragment.imRoomId)
            } else {
                // The CDN stream starts only when the user holds no seat.
                if (fragment.inSeat == null) {
                    fragment.executeCdn("onResume")
                }
                fragment.viewModel.player?.onActivityResume(true)
            }
            if (fragment.viewModel.liveCanJoin.value?.liveInfo?.tag == "ROOM_TAG_PUBLIC") {
                fragment.hideTimer()
            }
            ConversationManager.getInstance().cacheUniqueMapping(imRoomId, imRoomId, "LIVEROOM")
            ConversationManager.getInstance().openConversation(ChatToken.forChatId(imRoomId))
            fragment.loadFragments(imRoomId)
            if (fragment.itemData.data == "auto_attach") {
                fragment.viewModel.handleAttach(fragment.liveId, "visitor_page", "inviteAttach")
                // Clearing itemData.data keeps later emissions from calling handleAttach again.
                fragment.itemData.data = null
                if (fragment.from == "system_push") {
                    val intLiveId = fragment.liveId.toLong()
                    val event = a_2.h("invite_dating_system_push")
                    a_2.a(event, "av_studio", "true")
                    a_2.a(event, "studio_id", intLiveId)
                    a_2.a(event)
                }
            }
            // Passing this observer lets the callback read the fragment for its entry values.
            LiveData.hasFirstEnterLiveRoom(fragment.liveId, FirstEnterCallback(this))

        }
    }
}
