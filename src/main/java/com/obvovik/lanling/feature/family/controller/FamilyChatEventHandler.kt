package com.obvovik.lanling.feature.family.controller

import androidx.lifecycle.Lifecycle
import app.chat.send.MessageSender
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.audio.AudioResultEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.event.chat.ChatAllUserAtEvent
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.family.FamilyBoardTop1Event
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import app.family.redpacket.dialog.RedPacketDialogFragment
import app.family.speaker.SpeakerMessageEvent
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hands the family chat screen the events meant for it: the open chat's message list, the answers
 * to the requests made under the presenter's tag, a member (or all) picked to mention, a red
 * packet row tapped, the speakers pushed, the gifts given in it, its voice clips, and the emoji and
 * sticker picked in its panels.
 */
class FamilyChatEventHandler(private val controller: FamilyViewController) : SimpleEventHandler() {
    private val presenter get() = controller.chatPresenter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageListUpdateEvent) {
        val token = presenter.chatSession?.chatTarget() ?: return
        if (event.chatToken != token) return
        controller.showMessages(event.list, event.needScrollToBottom, event.isLoadMore, event.startInsertIndex, event.messageId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyBoardTop1Event) {
        if (event.isNotFromThisRequestTag(presenter.lock) || event.isFailed) return
        controller.showBoardTop1(event.top1)
        controller.onFamilyBoardTop1(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyHangUpRoomInfoEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock) || event.isFailed) return
        controller.showHangUpRoom(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) return
        controller.showStickerSearchResult(event.keyword, if (event.isFailed) null else event.list, event.hasMore)
    }

    /** A sticker picked from the search is sent (1007) in place of the text it was found for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerCheckedEvent) {
        val session = presenter.chatSession
        if (event.isNotFromThisRequestTag(presenter.lock) || session == null) return
        MessageSender.create(session.chatId(), session.chatType).setRemoteUrl(event.item.url).sendFiles()
        controller.clearInput()
        controller.showStickerSearchResult("", null, false)
    }

    /** An emoji tapped in the emoji panel goes into the input where the cursor is, while this chat is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatEmojiCheckEvent) {
        if (controller.activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        controller.insertText(event.emoji.emoji)
    }

    /** A clip recorded in this chat's panel goes out as a voice message (1002), its length in seconds. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioResultEvent) {
        val session = presenter.chatSession
        if (event.sender !== presenter.sender || session == null) return
        val sender = MessageSender.create(session.chatId(), session.chatType)
        sender.type = 1002
        sender.filePath = event.filePath
        sender.mediaDuration = (event.millis / 1000).toInt()
        sender.dispatch()
    }

    /** A gift message (1003) that comes into this chat plays after those before it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        if (event.chatToken.chatId != presenter.chatSession?.chatTarget()?.chatId) return
        controller.showGift(event.gift)
    }

    /** A red packet row tapped: its packet's dialog, to open it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketItemClickEvent) {
        val item = event.item
        RedPacketDialogFragment.show(controller.activity.supportFragmentManager, item.message.id, item.user, item.title, item.redPacketId, "family")
    }

    /** A speaker the server pushed: shown over the chat in turn (showSpeaker picks the family's own). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SpeakerMessageEvent) = controller.showSpeaker(event.item)

    /** A member picked in the member list (the "@" of the input) is mentioned in the next text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatUserAtEvent) {
        presenter.mentionedUsers.add(event.user)
        controller.insertMention(event.user.name)
    }

    /** "@all" picked in the member list (the owner's): the whole family is mentioned in the next text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatAllUserAtEvent) {
        presenter.atAll = true
        controller.insertMention("全体成员")
    }
}
