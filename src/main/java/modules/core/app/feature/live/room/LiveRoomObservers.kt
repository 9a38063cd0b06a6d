package modules.core.app.feature.live.room

import android.view.View
import app.chat.ChatToken
import app.im.conversation.ConversationManager
import androidx.lifecycle.Observer
import app.base.user.UserData
import base.toast.ToastManager
import com.obvovik.base.model.User
import com.obvovik.lanling.event.live.LiveOpenInfo
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity
import com.obvovik.lanling.feature.live.vm.LiveRoomViewModel
import com.opensource.svgaplayer.SVGAImageView
import d.x.a.b

/** The room is open: the screen leaves its preview and enters the room's chat room. */
class LiveStatusObserver(private val activity: LiveRoomActivity) : Observer<LiveOpenInfo> {
    override fun onChanged(info: LiveOpenInfo) {
        activity.liveId = info.liveId ?: return
        activity.chatRoomId = info.imRoomId ?: return
        activity.setPreviewMode(false)
        activity.imViewModel.joinRoom(activity.chatRoomId)
    }
}

/** The chat room entered brings the bottom bar and the chat in; a refused entry ends the room. */
class ChatRoomEnterObserver(private val activity: LiveRoomActivity) : Observer<Pair<String, Boolean>?> {
    override fun onChanged(result: Pair<String, Boolean>?) {
        result ?: return
        if (result.second) {
            // the chat room is the live room's conversation, as the audience's join makes it
            ConversationManager.getInstance().cacheUniqueMapping(result.first, result.first, "LIVEROOM")
            ConversationManager.getInstance().openConversation(ChatToken.forChatId(result.first))
            activity.loadFragments(result.first, UserData.getInstance().user, activity.liveId.toString())
        } else {
            activity.showErrorAndExit("进入聊天室失败", result.first)
        }
    }
}

class AnchorInfoObserver(private val activity: LiveRoomActivity) : Observer<User> {
    override fun onChanged(user: User) {
        activity.viewBinding.seatViewAnchor.setUserId(user.uid.toLongOrNull())
    }
}

/** How many wait to take the mic, on the anchor's queue button. */
class ApplyCountObserver(private val activity: LiveRoomActivity) : Observer<Int> {
    override fun onChanged(count: Int) {
        activity.viewBinding.tvApplyList.text = count.toString()
    }
}

class EnterMessageObserver(private val activity: LiveRoomActivity) : Observer<EntrySpecialEffectOrMountEvent> {
    override fun onChanged(event: EntrySpecialEffectOrMountEvent) {
        activity.entrySpecialEffectsHelper.show(activity.viewBinding.avRoomBarrageLevelLayout, event)
    }
}

/** A gift that comes while another plays waits its turn. */
class GiftMessageObserver(private val activity: LiveRoomActivity) : Observer<NormalGift> {
    override fun onChanged(gift: NormalGift) {
        if (activity.giftPlaying) activity.giftQueue.offer(gift) else activity.playGiftAnimation(gift)
    }
}

object RoomNoticeObserver : Observer<String> {
    override fun onChanged(notice: String?) {
        ToastManager.getInstance().show(notice, true)
    }
}

class InviteInfoObserver(private val activity: LiveRoomActivity) : Observer<String> {
    override fun onChanged(info: String?) {
        ToastManager.getInstance().show(info, true)
    }
}

class SeatInfoObserver(private val activity: LiveRoomActivity) : Observer<String> {
    override fun onChanged(uid: String?) {
        activity.viewBinding.seatViewAnchor.setUserId(uid?.toLongOrNull())
    }
}

/** The room's tag names what the tag button turns it into. */
class TagBackObserver(private val activity: LiveRoomActivity) : Observer<LiveRoomViewModel.TagBack> {
    override fun onChanged(tag: LiveRoomViewModel.TagBack) {
        activity.viewBinding.tvChangeLiveType.text = if (tag.tag == "ROOM_TAG_PRIVACY") "转公开" else "转专属"
    }
}

/** A gift's animation ended: the next waiting gift plays, or the gift view is cleared. */
class GiftAnimationCallback(private val activity: LiveRoomActivity) : b {
    override fun onPause() {}
    override fun b() {}
    override fun a(frame: Int, percentage: Double) {}
    override fun a() {
        val next = activity.giftQueue.poll()
        if (next != null) activity.playGiftAnimation(next) else activity.resetGift()
    }
}

class RidingAnimationCallback(private val view: SVGAImageView, private val activity: LiveRoomActivity) : b {
    override fun onPause() {}
    override fun b() {}
    override fun a(frame: Int, percentage: Double) {}
    override fun a() {
        view.visibility = View.GONE
        activity.isRidingShowing = false
        activity.ridingQueue.poll()?.let { activity.playRidingAnimation(it) }
    }
}

class MountAnimationCallback(private val view: SVGAImageView, private val activity: LiveRoomActivity) : b {
    override fun onPause() {}
    override fun b() {}
    override fun a(frame: Int, percentage: Double) {}
    override fun a() {
        view.visibility = View.GONE
        activity.viewBinding.tipsLayout.visibility = View.GONE
        activity.isMountShowing = false
        activity.mountQueue.poll()?.let { activity.playMountAnimation(it) }
    }
}
