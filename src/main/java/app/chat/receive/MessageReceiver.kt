/*
 * Handles chat-service callbacks and keeps the shared ChatMessageManager's in-memory message lists
 * in step with them. Each message is inserted, refreshed, swapped for its sent copy, or removed.
 * The list edits made here take the manager's lock and are followed by notifyMessagesChanged. On
 * notification it also reacts to red-packet and gift payloads, may play a ringtone, posts an
 * in-app notification or a message-tab event for single chats, and sends live-room messages to
 * their own event. A single instance, created in the companion object, is exposed under several
 * names.
 */
package app.chat.receive

import android.content.ContentResolver
import android.media.RingtoneManager
import android.net.Uri
import com.obvovik.base.app.App
import base.storage.KvStore
import app.base.user.UserData
import app.data.user.UserInfoProvider
import app.chat.ChatToken
import app.chat.message.ChatMessageItem
import app.chat.message.MessageItemFactory
import app.chat.message.TimeDividerItem
import app.chat.message.load.ChatMessageManager
import app.chat.message.load.MessageLoadTask
import app.chat.overlay.MessageNotificationManager
import app.chat.preview.MessagePreviewFormatter
import app.core.base.ChatIds
import app.core.base.callback.ReplaceCallback
import core.util.log.AppLogEvent
import core.task.TaskExecutor
import app.im.conversation.ChatRoomService2
import app.im.conversation.ConversationIdCache
import app.im.conversation.ConversationManager
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.im.request.ChatEvent
import com.tangyu.yutian.R
import com.tencent.bugly.crashreport.CrashReport
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.AppDatabase
import com.obvovik.im.event.NimLiveRoomMessageReceiveEvent
import com.obvovik.im.log.IMLogClient
import com.obvovik.lanling.event.chat.ChangeMessageTabEvent
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent
import com.obvovik.lanling.event.chat.SingleChatMessageReceiveEvent
import com.obvovik.lanling.event.family.redpacket.ReceiveRedPacketEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lib_av.AudioStateManager
import `in`.srain.cube.request.JsonData
import java.io.File

class MessageReceiver : ChatRoomService2() {
    /**
     * Installs the shared MessageReplacer, so replacing a pending message with its success message
     * goes through MessageReplacer.onReplace.
     */
    init {
        replacer = MessageReplacer.instance
    }

    /**
     * Builds a type-1 payload with the given text, an empty url, and color and action stored as
     * attributes. It saves the payload through the message DAO, then inserts it into the in-memory
     * list with true. A failed database insert is printed and reported to the crash reporter, but
     * the in-memory insert still runs.
     */
    fun saveLocalMessage(conversationId: String?, text: String?, color: String?, action: String?) {
        val payload = MessagePayload(1)
        payload.text = text
        payload.url = ""
        payload.putAttr("color", color)
        payload.putAttr("action", action)
        val appMessage = AppMessage(ChatToken.forChatId(conversationId), payload)
        val messageEntity = appMessage.toDbModel()
        try {
            AppDatabase.getInstance().messageDao().insert(messageEntity)
        } catch (e2: Throwable) {
            e2.printStackTrace()
            CrashReport.postCatchedException(e2)
        }

        ChatMessageManager.getManager().insertMessage(appMessage, true)
    }

    /**
     * After the base handling, this rebuilds the list item of a message that is already listed in
     * a tracked chat. A message not found by findIndex is not added here.
     */
    override fun onMessageReceived(message: AppMessage) {
        super.onMessageReceived(message)
        val manager = ChatMessageManager.getManager()
        if (manager.isTracked(message.chatToken)) {
            manager.getLock().lock()
            // newTip is set false on the payload before the item is rebuilt from it, so the new
            // item sees the cleared value.
            message.payload.putAttr("newTip", false)
            try {
                val item = manager.findIndex(message)
                if (null != item) {
                    val messages = manager.messageLists.getOrPut(message.chatToken.chatId) { arrayListOf() }
                    // The new item goes into the same index, so the list order is unchanged.
                    messages[item.getIndex()] = MessageItemFactory.create(message, false)
                    manager.notifyMessagesChanged(message.chatToken.chatId, false, false, -1)
                }

            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                manager.getLock().unlock()
            }
        }

    }

    override fun onMessageNotify(message: AppMessage) {
        super.onMessageNotify(message)
        val payload = message.payload
        // Only payload types 1010 and 1003 get extra handling; every type then continues to the
        // ringtone, notification and insert steps below.
        when (payload.type) {
            1010 -> {
                val chatId = message.chatToken.chatId
                // With the chat open, a red-packet event is posted to it. Otherwise the
                // conversation's extension JSON is marked hasRedPacket=true through
                // runAfterUpdate.
                if (ConversationManager.getInstance().isChatOpen(chatId)) {
                    ReceiveRedPacketEvent(message).post()
                } else {
                    // 更新extension 字段
                    val conversation = ConversationManager.getInstance().getConversation(chatId)
                    conversation?.let {
                        var oldExtension = it.extension
                        // A null extension records nothing. An empty one starts from a new map
                        // instead of being parsed.
                        oldExtension?.let {
                            var ex = if (it.isNotEmpty()) {
                                JsonData.create(it)
                            } else {
                                JsonData.newMap()
                            }
                            ex.put("hasRedPacket", true);
                            ConversationManager.getInstance().runAfterUpdate(chatId,
                                    Runnable { ConversationManager.updateExtension(chatId, ex) });
                        }
                    }
                }
            }
            // Posts a gift event with the sender uid, the "gift" JSON taken from a copy of the
            // payload attributes, and the chat token.
            1003 ->
                ReceiveGiftEvent(
                        message.fromUid,
                        message.payload.attrsCopy.optJson(
                                "gift"
                        ),
                        message.chatToken
                ).post()
        }
        // A ringtone is considered only when the chat is not open and the current user is not
        // male. A null conversation also passes the type check, because null differs from both
        // "FAMILY" and "GROUP".
        if (!ConversationManager.getInstance().isChatOpen(message.chatToken.chatId)) {
            if (!UserData.getInstance().user.isMale) {
                var conversation = ConversationManager.getInstance().getConversation(message.chatToken.chatId)
                if ((conversation?.type != "FAMILY") && (conversation?.type != "GROUP")) {
                    // 收到的消息大于某一时刻时播放铃声
                    val initTime = KvStore.mmkv?.getLong(
                        KEY_RINGTONE_TIME_STAMP_THRESHOLD, Long.MAX_VALUE)
                    // The threshold falls back to Long.MAX_VALUE when nothing is stored or mmkv is
                    // null, so no ringtone plays until setRingtoneThreshold has stored a time.
                    // With a threshold of 1000, a displayTime of 999 stays silent and 1000 rings.
                    val ringTimeThreshold: Long = initTime ?: Long.MAX_VALUE
                    if (message.displayTime >= ringTimeThreshold) {
                        // The sound is the raw resource im_receive_message, opened through an
                        // android.resource URI. A null Ringtone skips play().
                        RingtoneManager.getRingtone(
                                a_2.c(),
                                Uri.parse(
                                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                                a_2.c().packageName + File.separator + R.raw.im_receive_message)
                        )?.play()
                    }
                }
            }
        }

        // Single chats from other users either pop up a notification or update the message tab
        val conversationEntity = ConversationManager.getInstance().getConversation(message.chatToken.chatId)
        if (conversationEntity != null) {
            // Only SINGLE conversations qualify, and only when the conversation's uid is not an
            // official account and the sender is not the current user.
            if (conversationEntity.type == "SINGLE"
                    && !UserData.getInstance().isOfficialAccount(conversationEntity.uid)
                    && !UserData.getInstance().isSelf(message.fromUid)) {
                val type = message.payload.type
                // Payload types 0 to 3 get neither a notification nor a tab update.
                if (type != 0 && type != 1 && type != 2 && type != 3) {
                    // A notification needs audio not busy, the in-app notice setting on, and a
                    // conversation score of at least 2. A score of 1 falls to the tab-update
                    // branch.
                    val showNotification = !AudioStateManager.isBusy()
                            && UserExtra.getInstance().baseSetting.appInnerNotice
                            && !(MessageNotificationManager.getScore(conversationEntity) < 2)
                    if (showNotification) {
                        val chatId = message.chatToken.chatId
                        val user = UserInfoProvider.instance.getUser(message.fromUid)
                        val name = user.name
                        // The formatter is created lazily on first use and then reused for later
                        // notifications.
                        if (MessageNotificationManager.formatter == null) {
                            MessageNotificationManager.formatter = MessagePreviewFormatter()
                        }
                        val formatter = MessageNotificationManager.formatter!!
                        val content = formatter(message).text.toString()
                        val score = MessageNotificationManager.getScore(conversationEntity)
                        ShowMessageNotificationEvent(chatId, name, content, score).post()
                    } else {
                        // Without a notification, the message tab gets the sender's avatar, unless
                        // there is no top activity or ChatActivity is in front.
                        val activity = App.getInstance().topActivity
                        if (activity != null && activity.javaClass != ChatActivity::class.java) {
                            val user = UserInfoProvider.instance.getUser(message.fromUid)
                            ChangeMessageTabEvent(user.avatar).post()
                        }
                    }
                }
            }
        }

        // Live-room messages go only to their own event and never enter the message lists. Every
        // other message, including one whose token is not found, is inserted with true.
        val token = ConversationIdCache.INSTANCE.getUniqueByCid(message.chatToken.chatId)
        if (null != token && token.conversationType == "LIVEROOM") {
            NimLiveRoomMessageReceiveEvent(message.chatToken, message).post()
        } else {
            ChatMessageManager.getManager().insertMessage(message, true)
        }

        // The single-chat event needs a known token whose type is SINGLE.
        if (null != token && token.conversationType == "SINGLE") {
            SingleChatMessageReceiveEvent().post()
        }
    }

    /**
     * The insert, made with false, runs in a task submitted from inside another submitted task, so
     * it never runs on the caller's thread.
     */
    fun postMessageAsync(message: AppMessage) {
        TaskExecutor.execute(Runnable {
            TaskExecutor.execute(
                    Runnable { ChatMessageManager.getManager().insertMessage(message, false) }
            )
        })
    }

    /**
     * Swaps a pending message for its successful counterpart in the tracked lists. It runs only
     * when both the old and the new chat tokens are tracked.
     */
    class MessageReplacer : ReplaceCallback<AppMessage, AppMessage> {
        override fun onReplace(pendingMessage: AppMessage, successMessage: AppMessage) {
            val old = pendingMessage
            val new = successMessage

            val manager = ChatMessageManager.getManager()
            if (manager.isTracked(old.chatToken)) {
                if (manager.isTracked(new.chatToken)) {
                    manager.getLock().lock()
                    try {
                        // messages kept before the chat id was known move into the new chat's list
                        val fuzzy = manager.messageLists.getOrPut(ChatIds.pendingChatId()) { arrayListOf() }
                        val dest = manager.messageLists.getOrPut(new.chatToken.chatId) { arrayListOf() }
                        if (fuzzy.isNotEmpty()) {
                            dest.addAll(fuzzy)
                            fuzzy.clear()
                        }

                        // Every item holding the old message is replaced. A TimeDividerItem stays
                        // a divider but is rebuilt from the new message.
                        for (index in 0 until dest.size) {
                            val item = (dest[index]) as ChatMessageItem
                            if (item.message == old) {
                                val replacement = if (item is TimeDividerItem) {
                                    TimeDividerItem(new)
                                } else {
                                    MessageItemFactory.create(new, false)
                                }

                                dest[index] = replacement
                            }
                        }

                        // Re-sorting places the appended pending items into order with the rest of
                        // the list.
                        dest.sortWith(manager.mComparator)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    } finally {
                        manager.getLock().unlock()
                    }

                    // Listeners are notified after the lock is released, and also when the edit
                    // threw.
                    manager.notifyMessagesChanged(new.chatToken.chatId, false, false, -1)
                }
            }
        }

        companion object {
            @JvmField val instance = MessageReplacer()
        }
    }

    override fun onMessageUpdated(message: AppMessage, conversationType: String, conversationName: String) {
        // Updates with payload type 2 are dropped here, and the base handling is not called for
        // them.
        if (message.payload.type == 2){
            return
        }
        super.onMessageUpdated(message, conversationType, conversationName)
    }

    /**
     * Removes the deleted message from its tracked chat's list, together with a time divider built
     * from it. If needed, it then inserts a divider between the items that have become neighbours.
     */
    override fun onMessageDeleted(message: AppMessage) {
        super.onMessageDeleted(message)

        val manager = ChatMessageManager.getManager()
        if (manager.isTracked(message.chatToken)) {
            manager.getLock().lock()
            try {
                val dest = manager.messageLists.getOrPut(message.chatToken.chatId) { arrayListOf() }

                for (index in 0 until dest.size) {
                    val item = (dest[index]) as ChatMessageItem
                    if (item.message == message) {
                        // A divider holding the same message sits just before the message item.
                        // After the divider is removed, the message item shifts into the same
                        // index and is removed next.
                        if (dest[index] is TimeDividerItem) {
                            dest.removeAt(index)
                        }

                        dest.removeAt(index)

                        // When both a_2.a checks on the gap pass, the items now at index-1 and
                        // index are compared. A divider built from the later one is inserted
                        // between them if needsTimeDivider requires it.
                        if (a_2.a(dest, index) && a_2.a(dest, index - 1)) {
                            val previous = dest[index - 1] as ChatMessageItem
                            val current = dest[index] as ChatMessageItem

                            if (ChatMessageManager.needsTimeDivider(current, previous)) {
                                dest.add(index, TimeDividerItem(current.message))
                            }
                        }

                        // Only the first matching item is handled; break also avoids reading
                        // indices shifted by the removals.
                        break
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                manager.getLock().unlock()
            }

            // The notification runs after unlock and only for tracked chats.
            manager.notifyMessagesChanged(message.chatToken.chatId, false, false, -1)
        }
    }

    /** Deletes a message the user chose to delete: from the store and from the open chat's list. */
    fun removeMessage(message: AppMessage) = onMessageDeleted(message)

    /**
     * Stores the time from which notified messages may ring: a displayTime at or after it
     * qualifies. Nothing is stored when mmkv is null.
     */
    fun setRingtoneThreshold(time: Long) {
        KvStore.mmkv?.putLong(KEY_RINGTONE_TIME_STAMP_THRESHOLD, time)
    }

    /**
     * After the base preparation, logs an im-stream event with the pending message and whether the
     * request is a resend.
     */
    override fun onPreparePending(request: ChatEvent) {
        super.onPreparePending(request)

        val pending = request.pendingMessage
        val logEvent = AppLogEvent("im-stream")
        logEvent.put("op", "preparePendingMessageStart")
        logEvent.put("message", pending)
        logEvent.put("isResend", request.isResend)
        IMLogClient.getInstance().log(logEvent)
    }

    companion object {
        private const val KEY_RINGTONE_TIME_STAMP_THRESHOLD = "key_message_ringtone_timestamp_threshold"

        /**
         * Declared null and never assigned here.
         */
        @JvmField val placeholder: MessageReceiver? = null
        /**
         * The one receiver instance, which init wires to MessageReplacer. The fields below and
         * getInstance return this same object.
         */
        @JvmField val instance = MessageReceiver()
        /** The service that keeps and (re)sends the messages: this receiver. */
        @JvmField val chatRoomService: ChatRoomService2 = instance
        @JvmField val INSTANCE = instance
        /** The store the chat rows' delete action removes messages from: this receiver. */
        @JvmField val sharedStore = instance

        @JvmStatic fun getInstance() = instance
    }
}
