package core.client.app.feature.chatroom.presenter

import androidx.lifecycle.Lifecycle
import app.chat.send.MessageSender
import app.family.redpacket.dialog.RedPacketDialogFragment
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chatroom.ChatroomEnterEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The chat room screen's answers: the room entered (a failure closes the screen), its message list
 * and gifts given in it, the stickers found for its input; and the emoji, sticker and red packet
 * tapped in it.
 */
class MentionEventHandler(private val controller: MentionController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomEnterEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.view.hideProgressDialog()
        if (event.isFailed) {
            controller.view.finishActivity()
            return
        }
        controller.onEnter(event.jsonData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageListUpdateEvent) {
        if (event.chatToken == null || event.chatToken != controller.chatInfo?.mChatToken) {
            return
        }
        controller.view.showMessages(event.list, event.needScrollToBottom)
    }

    /** Gifts given in this room play their animation, one after another. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomGiveGiftAndSendMessageEvent) {
        if (event.isFailed || event.chatId != controller.chatInfo?.mChatToken?.chatId) {
            return
        }
        event.gifts.forEach { controller.view.receiveGift(it) }
    }

    /** An emoji tapped in the emoji panel goes into the input where the cursor is, while the room is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatEmojiCheckEvent) {
        if (controller.activity?.lifecycle?.currentState != Lifecycle.State.RESUMED) return
        controller.view.insertEmoji(event.emoji.emoji)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.view.showStickerSearchResult(event.keyword, if (event.isFailed) null else event.list, event.hasMore)
    }

    /** A sticker picked from the search is sent to the room (1007) in place of the text it was found for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerCheckedEvent) {
        val info = controller.chatInfo
        if (event.isNotFromThisRequestTag(controller.requestTag) || info == null) {
            return
        }
        MessageSender.create(info.mChatToken, info.mSessionType).setRemoteUrl(event.item.url).sendToServer()
        controller.view.clearInput()
        controller.view.showStickerSearchResult("", null, false)
    }

    /** A red packet row tapped: its packet's dialog, to open it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketItemClickEvent) {
        val activity = controller.activity ?: return
        val item = event.item
        if (item.message.chatToken != controller.chatInfo?.mChatToken) {
            return
        }
        RedPacketDialogFragment.show(activity.supportFragmentManager, item.message.id, item.user, item.title, item.redPacketId, "chatroom")
    }
}
