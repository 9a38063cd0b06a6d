package com.obvovik.lanling.feature.family.controller

import com.obvovik.base.event.SimpleEventHandler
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
 * packet row tapped and the speakers pushed.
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
