/*
 * Keeps an in-memory, time-sorted list of chat items for each chat id, filled from history pulls,
 * paging tasks and live messages. The changes made in this class and its helpers take writeLock,
 * and the snapshots in getVisibleMessages, isNotContained and findPosition take readLock; both
 * locks come from one ReentrantReadWriteLock. After a change the list is re-sorted by
 * MessageComparator, so each time divider sits right before its message. postUpdateEvent then
 * copies the non-hidden items and posts a MessageListUpdateEvent if the chat is open. Paging work
 * is queued on one executor and uses a per-chat ConversationPager built from the current source.
 */
package app.chat.message.load

import android.util.Log
import app.base.user.cache.UserInfoPreloader
import app.chat.message.ChatMessageItem
import app.chat.message.MessageItemFactory
import app.chat.message.TimeDividerItem
import app.chat.message.image.ImageMessageItem
import app.chat.message.media.MediaMessageItem
import app.chat.ChatToken
import app.chat.ChatCallback as ImCallback
import app.im.conversation.ChatRoomService2
import app.im.conversation.ConversationIdCache
import app.im.conversation.ConversationManager
import app.im.conversation.ConversationPager
import app.im.client.IMClient as ImEngine
import app.im.vendor.BaseImClient
import app.chatroom.nim.ChatRoomManager as NimImClient
import app.chatroom.nim.QueryRoomMessagesCallback
import d.a.d.message.AppMessage
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.obvovik.im.log.IMLogClient
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import base.common.util.net.callback.ResultCallback
import core.util.log.AppLogEvent
import core.lib.base.async.runner.AsyncRunner
import common.base.thread.AppThreads
import common.base.thread.ThreadPoolMonitor
import io.reactivex.functions.Predicate
import java.util.Comparator
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

class ChatMessageManager {
    /**
     * Passed to each ConversationPager when it is created; reassigning it later does not change
     * pagers already stored in pagerStates.
     */
    var source: ChatRoomService2? = null
    /**
     * Maps a chat id to its items, time dividers included. clearMessages only empties an entry, so
     * the entry stays in the map.
     */
    internal val messagesByChat = mutableMapOf<String, MutableList<ChatMessageItem>>()
    internal val comparator = MessageComparator()
    private val readLock: Lock
    internal val writeLock: Lock
    /**
     * Holds one pager per chat id. reloadMessages and loadAroundMessage create it when missing,
     * and releaseChat removes it when withPager is true.
     */
    internal val pagerStates: MutableMap<String, ConversationPager> = mutableMapOf()
    private val executor: ThreadPoolExecutor = AppThreads.createThreadPool("cp-paging-executor-pool-", 0, 1)

    /**
     * Pulls up to 100 room messages older than addTime from the NIM chat room service. The result
     * travels through QueryRoomMessagesCallback, then client.deliver, then resultCallback. On
     * success, PendingMessagesLoader appends the items and HistoryLoadHandler either pulls again
     * or hands the finished list to callback, so one call can start several pulls.
     */
    fun loadHistory(
        chatId: String,
        roomId: String,
        addTime: Long,
        pageSize: Int,
        callback: ResultCallback<List<ChatMessageItem>>
    ) {
        val imEngine = ImEngine.instance
        val resultCallback = ImCallback<List<AppMessage>> { success, value, error ->
            if (!success) callback.onError(error)
            else {
                AsyncRunner.run(PendingMessagesLoader(this, value, chatId),
                        HistoryLoadHandler(this, value, chatId, roomId, pageSize, callback))
            }
        }
        // The engine's client must be a BaseImClient here and also a NimImClient for the query
        // callback, since the same object is cast to both.
        val client = imEngine.client as BaseImClient<*, *, *>
        val pending = ImCallback<List<AppMessage>> { success, value, error ->
            client.deliver(resultCallback, success, value, error)
        }
        NIMClient.getService(ChatRoomService::class.java)
                .pullMessageHistoryEx(roomId, addTime, 100, QueryDirectionEnum.QUERY_OLD)
                .setCallback(QueryRoomMessagesCallback(client as NimImClient, pending))

    }


    /**
     * Replaces the item whose message equals the given one with a freshly built item, then
     * re-sorts so the order holds if the item's time changed. Closed chats are skipped, and the
     * update event is posted even when nothing matched.
     */
    fun updateMessage(message: AppMessage) {
        if (!isChatOpen(message.chatToken)) return
        writeLock.lock()
        try {
            val list = messagesByChat[message.chatToken.chatId] ?: ArrayList()
            for ((index, item) in list.withIndex()) {
                // A divider carries the same message as the item after it, so without this skip
                // the divider could be replaced instead of the item.
                if (item is TimeDividerItem) continue
                if (item.message == message) {
                    val newItem = MessageItemFactory.create(message, false)
                    list[index] = newItem
                    list.sortWith(comparator)
                    break
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            writeLock.unlock()
        }
        postUpdateEvent(message.chatToken.chatId, needScrollToBottom = false, isLoadMore = false, startInsertIndex = -1)
    }

    fun loadMessages(chatId: String) = getMessages(chatId)
    /**
     * Returns the stored list itself without locking, or a new empty list when the chat has none;
     * adding to that empty list does not store it in the map.
     */
    fun getMessages(chatId: String): MutableList<ChatMessageItem> {
        return messagesByChat[chatId] ?: ArrayList()
    }

    /**
     * Queues a MessageLoadTask with the flag false and 20, where reloadMessages passes true and
     * the caller's offset.
     */
    fun loadOlderMessages(chatId: String) {
        executor.execute(MessageLoadTask(this, chatId, false, 20))
        ThreadPoolMonitor.check(executor, "cp-paging-executor-pool-")
    }

    /**
     * Empties the list in place, so references obtained earlier from getMessages also see it
     * empty.
     */
    fun clearMessages(chatId: String) {
        writeLock.lock()
        try {
            messagesByChat[chatId]?.clear()
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            writeLock.unlock()
        }
    }

    /** The chat's screen closed: its loaded messages are dropped, and its pager too when asked. */
    fun releaseChat(chatId: String, withPager: Boolean) {
        clearMessages(chatId)
        if (withPager) pagerStates.remove(chatId)
    }

    /**
     * Creates the chat's pager if it is missing, empties the list, then queues the load task.
     */
    fun reloadMessages(chatId: String, offset: Int) {
        pagerStates[chatId] = pagerStates[chatId] ?: ConversationPager(source)
        clearMessages(chatId)
        executor.execute(MessageLoadTask(this, chatId, true, offset))
        ThreadPoolMonitor.check(executor, "cp-paging-executor-pool-")
    }

    /**
     * Acts only on open chats: it empties the list and resets the pager. An event with scrolling
     * off is posted only when needScrollToBottom is true.
     */
    fun refreshMessages(chatId: String, needScrollToBottom: Boolean) {
        if (!ConversationManager.instance.isChatOpen(chatId)) return
        clearMessages(chatId)
        pagerStates[chatId]?.reset()
        if (!needScrollToBottom) return
        postUpdateEvent(chatId, needScrollToBottom = false, isLoadMore = false, startInsertIndex = -1)
    }

    /**
     * Reads the visible snapshot, so hidden items contribute no urls; urls keep list order.
     */
    fun getMediaUrls(chatId: String): ArrayList<String> {
        val list = ArrayList<String>()
        getVisibleMessages(chatId).forEach {
            if (it is ImageMessageItem) {
                list.add(it.url)
            } else if (it is MediaMessageItem) {
                list.add(it.url)
            }
        }
        return list
    }

    /**
     * onNewMessage, loadAroundMessage and PendingMessagesLoader use this to reject messages whose
     * payload type is 2.
     */
    fun canShowToList(message: AppMessage): Boolean {
        return message.payload.type != 2
    }

    /**
     * Compares with the list's contains, so the items' own equality decides. A thread that already
     * holds writeLock may still take readLock, as happens inside loadAroundMessage.
     */
    fun isNotContained(item: ChatMessageItem): Boolean {
        readLock.lock()
        val contains = try {
            (messagesByChat[item.message.chatToken.chatId] ?: ArrayList()).contains(item)
        } finally {
            readLock.unlock()
        }
        return !contains
    }

    fun isChatOpen(chatToken: ChatToken) = ConversationManager.instance.hasDuplicateChat(chatToken)

    /**
     * Rebuilds the list around one target message on the executor. It returns without posting when
     * the chat has no pager or the search finds nothing.
     */
    fun loadAroundMessage(chatId: String, messageId: String) {
        pagerStates[chatId] = pagerStates[chatId] ?: ConversationPager(source)
        clearMessages(chatId)
        executor.execute {
            val pager = pagerStates[chatId] ?: return@execute
            val wrapper = pager.search(chatId, messageId) ?: return@execute
            val messages = wrapper.messages
            val count = wrapper.count
            // Preloading happens before writeLock is taken, so that work runs outside the lock.
            UserInfoPreloader.preload(messages.map { it.senderUid }.toSet())
            writeLock.lock()
            try {
                // Keeps the showable messages, builds their items and drops any already stored;
                // mergeTimeItemList adds the dividers and the sort restores time order.
                val items = messages.filter { canShowToList(it) }
                        .map { MessageItemFactory.create(it, false) }
                        .filter { isNotContained(it) }
                val list = messagesByChat.getOrPut(chatId) { ArrayList() }
                list.addAll(mergeTimeItemList(items))
                list.sortWith(comparator)
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                writeLock.unlock()
            }
            val visibleItems = getVisibleMessages(chatId)
            val chatToken = ConversationManager.instance.findOpenChat(chatId)
            if (chatToken != null) {
                // Uses the event form carrying both flags true, the search count and the target
                // message id.
                MessageListUpdateEvent(chatToken, visibleItems, true, true, count, messageId).post()
            }
        }
        ThreadPoolMonitor.check(executor, "cp-paging-executor-pool-")
    }

    /**
     * Adds a live message to an open chat. Each early exit (chat not open, type rejected, item
     * already present) logs an im-stream event with its own op name and returns without posting.
     */
    fun onNewMessage(message: AppMessage, isReceive: Boolean) {
        if (isChatOpen(message.chatToken).not()) {
            val event = AppLogEvent("im-stream")
            event.put("op", "onNewMessageLoad.isNotOpen")
            event.put("message", message)
            event.put("chatToken", message.chatToken)
            event.put("isReceive", isReceive)
            IMLogClient.instance.log(event)
            return
        }

        if (canShowToList(message).not()) {
            val event = AppLogEvent("im-stream")
            event.put("op", "onNewMessageLoad.canNotShow")
            event.put("message", message)
            IMLogClient.instance.log(event)
            return
        }

        val uniqueInfo = ConversationIdCache.instance.getUniqueByCid(message.chatToken.chatId)
        // Items are built in room mode only when the cached conversation type is LIVEROOM; a chat
        // missing from the cache gets room mode off.
        val isRoom = uniqueInfo != null && uniqueInfo.conversationType == "LIVEROOM"

        val item = MessageItemFactory.create(message, isRoom)
        if (isNotContained(item).not()) {
            val event = AppLogEvent("im-stream")
            event.put("op", "onNewMessageLoad.isNotContains")
            event.put("message", message)
            IMLogClient.instance.log(event)
            return
        }
        writeLock.lock()
        try {
            val list = messagesByChat.getOrPut(message.chatToken.chatId) { ArrayList() }
            // A divider is added when the list is empty, or when the message is more than two
            // minutes after the current last entry, and only if the message has a positive display
            // time.
            if (shouldInsertTime(item, list.lastOrNull()) && message.displayTime > 0) {
                list.add(TimeDividerItem(message))
            }

            list.add(item)
            list.sortWith(comparator)
        } catch (t: Throwable) {
            val event = AppLogEvent("im-stream")
            event.put("op", "onNewMessageLoad.throw")
            event.put("message", message)
            event.put("t", Log.getStackTraceString(t))
            IMLogClient.instance.log(event)
            t.printStackTrace()
        } finally {
            writeLock.unlock()
        }
        // Runs after the lock is released, even if the insert threw, and asks for a scroll to the
        // bottom.
        postUpdateEvent(message.chatToken.chatId, needScrollToBottom = true, isLoadMore = false, startInsertIndex = -1)
    }

    /**
     * Returns a new list, so changing it does not touch the stored one; any error yields an empty
     * list.
     */
    fun getVisibleMessages(chatId: String): MutableList<ChatMessageItem> {
        readLock.lock()
        val list: MutableList<ChatMessageItem> = try {
            (messagesByChat[chatId] ?: ArrayList()).filter { VisibleMessagePredicate.test(it) }.toMutableList()
        } catch (t: Throwable) {
            t.printStackTrace()
            ArrayList()
        } finally {
            readLock.unlock()
        }
        return list
    }

    /**
     * The index counts positions in the full stored list, including dividers and hidden items, not
     * in the visible list.
     */
    fun findPosition(message: AppMessage): ItemPosition? {
        readLock.lock()
        try {
            for ((index, item) in (messagesByChat[message.chatToken.chatId] ?: ArrayList())
                    .withIndex()) {
                if (item is TimeDividerItem) continue
                if (item.message == message) return ItemPosition(index, item)
            }
        } finally {
            readLock.unlock()
        }
        return null
    }

    /**
     * Posts a fresh visible snapshot, and posts nothing when ConversationManager has no open chat
     * for the id.
     */
    fun postUpdateEvent(
        chatId: String,
        needScrollToBottom: Boolean,
        isLoadMore: Boolean,
        startInsertIndex: Int
    ) {
        val list = getVisibleMessages(chatId)
        val chatToken = ConversationManager.instance.findOpenChat(chatId)
        if (chatToken != null) {
            MessageListUpdateEvent(chatToken, list, needScrollToBottom, isLoadMore, startInsertIndex).post()
        }
    }

    // The names its callers use for the members above.
    var messageDataProvider: ChatRoomService2?
        get() = source
        set(value) { source = value }
    val messageLists get() = messagesByChat
    val itemLists get() = messagesByChat
    val chatItems get() = messagesByChat
    val pagers get() = pagerStates
    val mComparator get() = comparator
    val itemComparator get() = comparator
    /**
     * The JVM name keeps this getter from clashing with the getLock function below; both return
     * writeLock.
     */
    @get:JvmName("lockProperty")
    val lock: Lock get() = writeLock
    fun getLock(): Lock = writeLock
    fun isTracked(chatToken: ChatToken) = isChatOpen(chatToken)
    fun findIndex(message: AppMessage) = findPosition(message)
    fun acceptItem(item: ChatMessageItem) = isNotContained(item)
    fun insertMessage(message: AppMessage, isReceive: Boolean) = onNewMessage(message, isReceive)
    fun loadMessage(message: AppMessage) = onNewMessage(message, false)
    fun notifyMessagesChanged(chatId: String, needScrollToBottom: Boolean, isLoadMore: Boolean, startInsertIndex: Int) =
        postUpdateEvent(chatId, needScrollToBottom, isLoadMore, startInsertIndex)
    fun notifyUpdate(chatId: String, needScrollToBottom: Boolean, isLoadMore: Boolean, startInsertIndex: Int) =
        postUpdateEvent(chatId, needScrollToBottom, isLoadMore, startInsertIndex)
    fun notifyChanged(chatId: String, needScrollToBottom: Boolean, isLoadMore: Boolean, startInsertIndex: Int) =
        postUpdateEvent(chatId, needScrollToBottom, isLoadMore, startInsertIndex)

    /**
     * INSTANCE, instance, loader and both getters all return the same manager.
     */
    companion object {
        @JvmField
        val INSTANCE = ChatMessageManager()
        @JvmField
        val instance = INSTANCE
        @JvmField
        val loader = INSTANCE

        @JvmStatic
        fun getInstance() = INSTANCE

        @JvmStatic
        fun getManager() = INSTANCE

        fun needsTimeDivider(item: ChatMessageItem?, previous: ChatMessageItem?) = shouldInsertTime(item, previous)

        fun acceptMessage(owner: ChatMessageManager, message: AppMessage) = owner.canShowToList(message)

        // Returns true when there is no previous item, and false for a missing item or when either
        // side is a divider. Otherwise it needs a gap over 120000 ms: previous at 0 and item at
        // 150000 gives true, while 120000 gives false.
        fun shouldInsertTime(item: ChatMessageItem?, previous: ChatMessageItem?): Boolean {
            if (previous == null) return true
            if (item == null) return false
            if (item is TimeDividerItem) return false
            if (previous is TimeDividerItem) return false
            return (item.message.displayTime - previous.message.displayTime) > 2 * 60 * 1000
        }

        // Walks the list from its end and puts a time divider before each item that needs one.
        fun mergeTimeItemList(list: List<ChatMessageItem>): List<ChatMessageItem> {
            // The result comes out in reverse input order; callers sort it with comparator
            // afterwards.
            val result = ArrayList<ChatMessageItem>()
            var last: ChatMessageItem? = null
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                val item = iterator.previous()
                // last is the item that follows this one in the input, so the gap is this item's
                // time minus that later item's time. Only the input's final item meets a null
                // last.
                if (shouldInsertTime(item, last)) {
                    if (item.message.displayTime > 0) result.add(TimeDividerItem(item.message))
                }
                result.add(item)
                last = item
            }
            return result
        }
    }

    /**
     * Orders by display time, then by message id, then by kind. For example, a divider and its
     * item share time and id, so the divider gets -1.
     */
    class MessageComparator : Comparator<ChatMessageItem> {
        override fun compare(o1: ChatMessageItem, o2: ChatMessageItem): Int {
            var compare = java.lang.Long.compare(o1.message.displayTime, o2.message.displayTime)
            if (compare == 0) {
                compare = o1.message.id.compareTo(o2.message.id)
                if (compare == 0) {
                    // A time divider sorts before the message it belongs to.
                    val i = o1 is TimeDividerItem
                    val i2 = o2 is TimeDividerItem
                    compare = when {
                        !i && i2 -> {
                            1
                        }
                        i && !i2 -> {
                            -1
                        }
                        else -> {
                            0
                        }
                    }

                }
            }
            return compare
        }
    }

    /**
     * Drops items whose message is flagged hidden from every visible snapshot.
     */
    object VisibleMessagePredicate : Predicate<ChatMessageItem> {
        override fun test(t: ChatMessageItem) = !t.message.hidden
    }

    /**
     * Keeps only the index; the item argument is not stored.
     */
    class ItemPosition(val position: Int, item: ChatMessageItem) {
        fun getIndex() = position
    }

    /**
     * Both locks come from one ReentrantReadWriteLock, so readers share access while a writer
     * excludes them.
     */
    init {
        ReentrantReadWriteLock().let {
            readLock = it.readLock()
            writeLock = it.writeLock()
        }
    }
}
