package core.client.app.feature.chatroom.presenter

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chatroom.ChatroomEnterEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The chat room screen's answers: the room entered (a failure closes the screen), its message list and gifts given in it. */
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
}
