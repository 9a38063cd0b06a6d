package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.im.conversation.ConversationManager
import kotlinx.android.synthetic.main.activity_chat.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The new-message notice: unread messages of the other chats (all but chatId) are counted off the
 * main thread; any at all show the notice ("N条新消息"), whose tap goes back to the message list.
 * The third argument is the continuation a compiled coroutine body takes; the caller passes null.
 */
class NotificationNewMessageBlock(
    private val controller: ChatViewController,
    private val chatId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val unread = withContext(Dispatchers.IO) {
            ConversationManager.INSTANCE.getDisplayConversationList()
                .filter { it.chatId != chatId }
                .sumOf { it.unreadCount }
        }
        val activity = controller.activity
        if (unread <= 0 || activity.isDestroyed) return
        val notice = activity.ll_new_message as ViewGroup
        notice.removeAllViews()
        notice.addView(TextView(activity).apply { text = "${unread}条新消息" })
        notice.visibility = View.VISIBLE
        notice.setOnClickListener { controller.close() }
    }
}
