package com.obvovik.lanling.feature.chat.presenter

import androidx.lifecycle.Lifecycle
import app.base.user.UserData
import com.obvovik.base.event.SimpleEventHandler
import app.chat.message.load.tease.TeaseData
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.event.chat.InnerGoddessEvent
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import com.obvovik.lanling.event.chat.tease.TeaseClickEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.chat.relationship.RelationshipEvent
import com.obvovik.lanling.event.gift.GetNotPlayedGiftAnimationEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.tacit.TacitQuestionEvent
import com.obvovik.lanling.event.words.CommonWordListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hands the chat screen the events meant for it: the open chat's message list, the answers to
 * the requests made under the presenter's request tag, and the emoji, sticker and tease statement
 * tapped in its panels.
 */
class ChatEventHandler(private val presenter: ChatPresenter) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageListUpdateEvent) {
        val token = presenter.chatModel?.chatToken ?: return
        if (event.chatToken != token) return
        presenter.view.updateMessageList(event.list, event.needScrollToBottom, event.isLoadMore,
            event.startInsertIndex, event.messageId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonWordListEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag) || event.isFailed) return
        presenter.view.onCommonWordList(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TacitQuestionEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag) || event.isFailed) return
        presenter.view.sendTacitQuestion(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InnerGoddessEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag) || event.isFailed) return
        presenter.view.onInnerGoddess(event)
    }

    /** Gifts the peer sent while the chat was closed are played one after another. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetNotPlayedGiftAnimationEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag) || event.isFailed) return
        event.gifts.forEach { presenter.view.onGiftReceived(it) }
    }

    /** A gift message (1003) that comes into this chat plays after those before it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        if (event.chatToken.chatId != presenter.chatModel?.chatToken?.chatId) return
        presenter.view.onGiftReceived(event.gift)
    }

    /** A peer found related is no stranger: the chat shows its title. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RelationshipEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag) || event.isFailed || !event.relation) return
        UserData.getInstance().relations.add(event.toUid)
        presenter.view.setTitle(presenter.chatModel?.title)
    }

    /** The answer to the camera button's intimacy check. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckIntimacyEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag) || event.isFailed) return
        presenter.view.onCheckIntimacy(event)
    }

    /** Images picked from the chat's album button are sent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        if (event.fromType != FROM_CHAT_ALBUM || event.imagePathList.isEmpty()) return
        presenter.sendImages(event.imagePathList)
    }

    /** An emoji tapped in the emoji panel goes into the input where the cursor is, while this chat is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatEmojiCheckEvent) {
        if (presenter.activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        presenter.view.insertText(event.emoji.emoji)
    }

    /** The stickers found for the input's text (none shown when the search failed). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag)) return
        presenter.view.showSearchStickers(event.keyword, if (event.isFailed) null else event.list, event.hasMore)
    }

    /** A sticker picked from the search is sent in place of the text it was found for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerCheckedEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag)) return
        presenter.sendSticker(event.item.url)
        presenter.view.clearInput()
        presenter.view.showSearchStickers(null, null, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeaseData.ListEvent) {
        if (event.isNotFromThisRequestTag(presenter.teaseData.requestTag) || event.isFailed) return
        presenter.view.showMediaTease(event.items)
    }

    /** A tease statement tapped is sent as a text, while this chat is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeaseClickEvent) {
        if (presenter.activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        presenter.sendMessage(event.statement)
    }

    companion object {
        /** The picker source of the chat's album button. */
        const val FROM_CHAT_ALBUM = 9
    }
}
