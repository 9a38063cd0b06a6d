/*
 * Turns app-wide EventBus events into live room actions, with every handler running on the main
 * thread. Most handlers first return unless the fragment is resumed, so events that arrive while
 * the room is in the background are ignored. Gift, user card and lucky draw events open dialogs,
 * and chat room notifications refresh the online list or the room info. Incoming gifts feed the
 * fragment's gift animation and wait in giftPlayingQueue while one is playing. The handler keeps
 * no state except the fragment reference and reads everything else from the fragment.
 */
package app.live.room.click

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.live.room.ui.LiveUserCardRequest
import d.a.a.a.v0.voiceroom.UserCardDialogs
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.NimNotificationEvent
import com.obvovik.lanling.event.gift.LiveroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.live.LiveMultiShowGiftEvent
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.obvovik.lanling.event.live.LiveRoomActionMessageEvent
import com.obvovik.lanling.event.live.LiveShowGiftEvent
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import com.obvovik.lanling.event.live.RoomErrorEvent
import com.obvovik.lanling.event.room.action.GiftActionClickEvent
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import com.obvovik.pay.event.PayEvent
import app.base.user.UserData
import app.chat.ChatToken
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveRoomEventHandler(private val fragment: LiveRoomPlayerFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftActionClickEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // The studio type maps to live_room, any other non-null type to dating_live_room, and null
        // to live_room, the same mapping the other gift dialogs use.
        val roomType = fragment.type?.let { type -> if (type == "ROOM_TYPE_STUDIO") "live_room" else "dating_live_room" } ?: "live_room"
        // The room id comes from the event here, while the other gift handlers use
        // fragment.liveId.
        ChatroomGiftBottomSheetDialog.showLiveRoom(fragment.childFragmentManager, event.roomId, event.user, roomType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveUserInfoEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        val activity = fragment.activity
        // The user card is shown on the activity's supportFragmentManager, so nothing is shown
        // once the fragment has no activity.
        if (activity != null) {
            val user = event.user
            val roomId = fragment.liveId.toString()
            val type = fragment.type

            // The request carries the requestTag and both room ids, liveId as a string and
            // imRoomId, so the card can act inside this room.
            val request = LiveUserCardRequest(fragment.requestTag, "liveRoom", activity, user, roomId, fragment.imRoomId, type)

            UserCardDialogs.show(activity.supportFragmentManager, roomId, user, "liveRoom", "liveRoom", request)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveShowGiftEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // The activity check only guards; the dialog itself is shown on the child fragment
        // manager.
        if (fragment.activity != null) {
            val liveId = fragment.liveId.toString()
            val roomType = fragment.type?.let { type -> if (type == "ROOM_TYPE_STUDIO") "live_room" else "dating_live_room" } ?: "live_room"

            ChatroomGiftBottomSheetDialog.showLiveRoom(fragment.childFragmentManager, liveId, event.user, roomType)
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveMultiShowGiftEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // in attach rooms the gift goes to the seat of the other sex when it is taken
        val user = if (fragment.type == "ROOM_TYPE_ATTACH") {
            if (UserData.getInstance().user.isMale) fragment.viewBinding.seatViewAudienceRight.user
                    ?: event.user else fragment.viewBinding.seatViewAudienceLeft.user ?: event.user
        } else {
            event.user
        }
        val liveId = fragment.liveId.toString()
        val roomType = fragment.type?.let { type -> if (type == "ROOM_TYPE_STUDIO") "live_room" else "dating_live_room" } ?: "live_room"
        ChatroomGiftBottomSheetDialog.showLiveRoom(fragment.childFragmentManager, liveId, user, roomType)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveOperateEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // action 3 opens the lucky draw dialog
        if (event.action == 3) {
            // Unlike the gift handlers, a null type gives "dating" here, because null never equals
            // ROOM_TYPE_STUDIO.
            val from = if (fragment.type == "ROOM_TYPE_STUDIO") "live_room" else "dating"
            val dialog = LuckYouDialogFragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            bundle.putString("id", fragment.liveId.toString())
            dialog.arguments = bundle
            dialog.show(fragment.childFragmentManager, LuckYouDialogFragment.TAG)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NimNotificationEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // Without an IM room id there is no chat token to match, so the notification is skipped.
        if (fragment.imViewModel.roomIdLive.value == null) return
        // Only notifications for this room's chat token get past this point.
        if (event.isNotFromThisRequestTag(ChatToken.forChatId(fragment.imViewModel.roomIdLive.value))) return
        val notification = event.message.payload
        if (notification.notificationType == NotificationType.ChatRoomMemberIn.value ||
                notification.notificationType == NotificationType.ChatRoomMemberExit.value ||
                notification.notificationType == NotificationType.ChatRoomMemberKicked.value) { // 有人进出房间时刷新在线人数
            fragment.viewModel.getOnlineList(fragment.liveId)
        } else if (notification.notificationType == NotificationType.ChatRoomInfoUpdated.value) {
            // The refetch reports to ChatRoomInfoCallback, which updates the extension or reloads
            // the live info on error.
            fragment.imViewModel.fetchRoomInfo2(fragment.imRoomId, ChatRoomInfoCallback(fragment))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveroomGiveGiftAndSendMessageEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // Only the same two source strings the gift dialogs are opened with are accepted.
        if (event.from == "live_room" || event.from == "dating_live_room") {
            for (gift in event.gifts) {
                // While an animation is playing, gifts join giftPlayingQueue in arrival order;
                // otherwise they play at once.
                if (fragment.giftPlaying) {
                    fragment.giftPlayingQueue.offer(gift)
                } else {
                    fragment.playGiftAnim(gift)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        if (event.from == "live_room" || event.from == "dating_live_room") {
            val gift = event.gift
            if (fragment.giftPlaying) {
                fragment.giftPlayingQueue.offer(gift)
            } else {
                fragment.playGiftAnim(gift)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveRoomActionMessageEvent) {
        // No resumed check here, so room action messages are handled even in the background.
        fragment.handleRoomMessage(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        if (event.isSuccess) {
            // dismissAllowingStateLoss lets the coin dialog close even after the fragment's state
            // has been saved, since this handler has no resumed check.
            fragment.coinDialog.dismissAllowingStateLoss()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomErrorEvent) {

    }

}
