package com.obvovik.lanling.feature.chat.controller

import app.chat.message.ChatMessageItem
import base.list.DiffListAdapter
import kotlinx.android.synthetic.main.activity_chat.*

/** After the list around a located message is shown, the list jumps to that message (index in messageList). */
class LocateMessageCallback(
    private val controller: ChatViewController,
    private val index: Int,
    private val messageList: List<ChatMessageItem>
) : DiffListAdapter.OnUpdatedListener {
    override fun onUpdated() {
        if (index in messageList.indices) {
            controller.activity.message_recyclerview.scrollToPosition(index)
        }
    }
}
