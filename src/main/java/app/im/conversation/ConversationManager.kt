package app.im.conversation

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.base.user.UserData
import app.chat.VendorIdParser
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
import app.chat.ChatToken
import app.db.entity.ConversationEntity
import app.im.message.vendor.NimConversationId
import app.im.message.vendor.VendorConversationUnique
import com.obvovik.base.AppDatabase
import d.a.d.message.AppMessage
import d.a.d.message.LastContentWrapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user's conversations: kept in memory, stored in the conversation table of
 * AppDatabase, with the chats now open on screen. The listener hears of each change.
 */
class ConversationManager {
    private val conversations = ConcurrentHashMap<String, ConversationEntity>()
    private val openChats = CopyOnWriteArrayList<ChatToken>()
    private var familyChatActive = false

    @JvmField
    var listener: ConversationListener? = null

    fun getConversation(cid: String?): ConversationEntity? = cid?.let { conversations[it] }

    fun getByCid(cid: String?): ConversationEntity? = getConversation(cid)

    fun isEmpty(): Boolean = conversations.isEmpty()

    /** Conversations for the list: pinned first, then the most recently updated. */
    fun getDisplayConversationList(): List<ConversationEntity> =
        conversations.values.sortedWith(compareByDescending<ConversationEntity> { it.top }.thenByDescending { it.updateTime })

    /** Reads every stored conversation back into memory. */
    fun reloadConversations() {
        val loaded = HashMap<String, ConversationEntity>()
        AppDatabase.getInstance().query("SELECT * FROM conversation", null).use { c ->
            while (c.moveToNext()) {
                val e = ConversationEntity()
                e.cid = c.getString(c.getColumnIndexOrThrow("cid"))
                e.type = c.getString(c.getColumnIndexOrThrow("type"))
                e.vendorCid = c.getString(c.getColumnIndexOrThrow("vendorCid"))
                e.singleVendorId = c.getString(c.getColumnIndexOrThrow("singleVendorId"))
                e.familyVendorId = c.getString(c.getColumnIndexOrThrow("familyVendorId"))
                e.uid = c.getString(c.getColumnIndexOrThrow("uid"))
                e.name = c.getString(c.getColumnIndexOrThrow("name"))
                e.extension = c.getString(c.getColumnIndexOrThrow("extension"))
                e.unreadCount = c.getInt(c.getColumnIndexOrThrow("unreadCount"))
                e.top = c.getInt(c.getColumnIndexOrThrow("top")) != 0
                e.mute = c.getInt(c.getColumnIndexOrThrow("mute")) != 0
                e.updateTime = c.getLong(c.getColumnIndexOrThrow("updateTime"))
                loaded[e.cid] = e
            }
        }
        conversations.clear()
        conversations.putAll(loaded)
        loaded.values.forEach { ConversationIdCache.INSTANCE.cacheConversation(it) }
    }

    fun notifyListener() {
        listener?.onConversationsRefreshed()
    }

    /** Stores a conversation (new or changed) and tells the listener. */
    fun save(conversation: ConversationEntity) {
        write(conversation, AppDatabase.getInstance())
        conversations[conversation.cid] = conversation
        ConversationIdCache.INSTANCE.cacheConversation(conversation)
        listener?.onConversationUpdated(conversation)
    }

    private fun write(conversation: ConversationEntity, database: AppDatabase) {
        val values = ContentValues()
        values.put("cid", conversation.cid)
        values.put("type", conversation.type)
        values.put("vendorCid", conversation.vendorCid)
        values.put("singleVendorId", conversation.singleVendorId)
        values.put("familyVendorId", conversation.familyVendorId)
        values.put("uid", conversation.uid)
        values.put("name", conversation.name)
        values.put("extension", conversation.extension)
        values.put("unreadCount", conversation.unreadCount)
        values.put("top", conversation.top)
        values.put("mute", conversation.mute)
        values.put("updateTime", conversation.updateTime)
        database.openHelper.writableDatabase
            .insert("conversation", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    /** Changes a stored conversation in place and saves it; an unknown cid is ignored. */
    fun update(cid: String?, change: io.reactivex.functions.Consumer<ConversationEntity>) {
        val conversation = getConversation(cid) ?: return
        change.accept(conversation)
        save(conversation)
    }

    /** Runs the action once the conversation is loaded; conversations are reloaded if it is not. */
    fun runAfterUpdate(cid: String?, action: Runnable) {
        ensureConversations(cid)
        if (getConversation(cid) != null) action.run()
    }

    fun ensureConversations(cid: String?) {
        if (getConversation(cid) == null) reloadConversations()
    }

    /**
     * Makes sure the conversations of these vendor ids are loaded: those known to this device,
     * else a one-to-one chat asked of the server by the peer's IM account.
     */
    fun fetchByVendor(uniques: Collection<VendorConversationUnique?>) {
        uniques.forEach { u ->
            val cid = u?.let { ConversationIdCache.INSTANCE.getCidByUnique(it) }
            cid?.let { ensureConversations(it) }
            // a chat known here from another account's login may be missing from this account's
            if (cid != null && getConversation(cid) != null) return@forEach
            if (u?.conversationType == "SINGLE") fetchByUid(VendorIdParser.extractUid(u.vendorCid))
            else if (u?.conversationType == "GROUP") fetchChatInfo(u.vendorCid)
        }
    }

    /**
     * The conversation with a user: the one this device keeps, else the server's (the chat of the
     * two is made on the first ask, ServerUrls' create-chat), kept from then on. It blocks, so it
     * runs off the main thread; null when the server refuses.
     */
    fun fetchByUid(uid: String?): ConversationEntity? {
        if (uid.isNullOrEmpty()) return null
        ConversationIdCache.INSTANCE.getVendorCidByCid(uid)?.let { getConversation(it) }?.let { return it }
        val data = ask("/api/create-chat", "fuid", uid) ?: return null
        return keep(data)
    }

    /** The server's answer to a request for a chat (blocking); null when it fails. */
    private fun ask(url: String, key: String, value: String): JsonData? {
        val request = JsonEventRequest(this, JsonData::class.java)
        request.setRequestHandler(object : RequestHandler<JsonData> {
            override fun processOriginData(data: JsonData): JsonData = data.optJson("data")
            override fun onRequestFinish(data: JsonData) {}
            override fun onRequestFail(failData: FailData?) {}
        })
        request.setRequestUrl(url).addQueryData(key, value)
        return request.requestSync()
    }

    /** A chat the server told of (create-chat's answer or a chat-info-list item), kept from then on. */
    private fun keep(data: JsonData): ConversationEntity {
        val conversation = ConversationEntity()
        conversation.cid = data.optString("cid")
        conversation.type = data.optString("type")
        conversation.uid = data.optString("uid")
        conversation.vendorCid = data.optString("vendorCid")
        conversation.singleVendorId = data.optString("singleVendorId")
        conversation.familyVendorId = data.optString("familyVendorId")
        conversation.name = data.optString("name")
        conversation.extension = data.optJson("extension").toString()
        conversation.updateTime = System.currentTimeMillis()
        save(conversation)
        return conversation
    }

    /**
     * A family (team) chat this device does not hold yet: the server's info on it (chat-info-list,
     * by the chat id or its team id), kept from then on. It blocks; null when the server has none.
     */
    fun fetchChatInfo(chatId: String?): ConversationEntity? {
        if (chatId.isNullOrEmpty()) return null
        val data = ask("/api/chat-info-list", "chatId", chatId)?.optJson("list")?.optJson(0) ?: return null
        if (data.optString("cid").isEmpty()) return null
        return keep(data)
    }

    fun refreshConversation(cid: String?) {
        getConversation(cid)?.let { listener?.onConversationUpdated(it) }
    }

    fun updateLastUpdateTime(cid: String?, time: Long) = update(cid) { it.updateTime = time }

    fun markRead(cid: String?) = update(cid) { it.unreadCount = 0 }

    fun clearAllUnread() {
        conversations.values.filter { it.unreadCount > 0 }.forEach { markRead(it.cid) }
        notifyListener()
    }

    fun deleteConversation(cid: String?) {
        if (cid == null) return
        val database = AppDatabase.getInstance().openHelper.writableDatabase
        database.delete("conversation", "cid = ?", arrayOf(cid))
        database.delete("message", "chatId = ?", arrayOf(cid))
        conversations.remove(cid)
        listener?.onChatRemoved(cid)
    }

    fun deleteConversations(items: List<*>) {
        items.forEach { deleteConversation((it as? ConversationEntity)?.cid ?: it as? String) }
        notifyListener()
    }

    /**
     * Flattens vendor messages grouped by conversation into one list, oldest first. Those kept
     * under "temp_chat_id" (no chat known when they arrived) move to their conversation's chat,
     * asked of the server when this device has none, in the store too.
     */
    fun convertToMessages(map: Map<VendorConversationUnique, List<AppMessage>>): List<AppMessage> {
        val result = ArrayList<AppMessage>()
        map.forEach { (unique, messages) ->
            fetchByVendor(listOf(unique))
            val cid = ConversationIdCache.INSTANCE.getCidByUnique(unique)
            messages.forEach { message ->
                if (cid == null || message.chatToken.chatId != "temp_chat_id") {
                    result.add(message)
                } else {
                    val entity = message.toDbModel()
                    entity.chatId = cid
                    AppDatabase.getInstance().messageDao().insert(entity)
                    updateLastUpdateTime(cid, message.time)
                    result.add(AppMessage(entity))
                }
            }
        }
        return result.sortedBy { it.time }
    }

    fun openConversation(chatToken: ChatToken) {
        openChats.add(chatToken)
        listener?.onChatOpened(chatToken)
    }

    fun closeChat(chatToken: ChatToken) {
        if (openChats.remove(chatToken)) listener?.onChatClosed(chatToken)
    }

    fun closeConversation(chatToken: ChatToken) = closeChat(chatToken)

    fun enterChatRoom(chatToken: ChatToken) = openConversation(chatToken)

    fun exitChatRoom(chatToken: ChatToken) = closeChat(chatToken)

    fun isChatOpen(chatId: String?): Boolean = findOpenChat(chatId) != null

    fun findOpenChat(chatId: String?): ChatToken? = openChats.firstOrNull { it.chatId == chatId }

    /** True when this chat is open on a screen. */
    fun hasDuplicateChat(chatToken: ChatToken): Boolean = openChats.contains(chatToken)

    fun refreshOpenChats(notify: Boolean) {
        openChats.forEach { refreshConversation(it.chatId) }
        if (notify) notifyListener()
    }

    fun setFamilyChatActive(active: Boolean) {
        familyChatActive = active
    }

    /** A room's chat (kept as a conversation of its type) and its IM room, each found by the other. */
    fun cacheUniqueMapping(cid: String, vendorCid: String, type: String) {
        NimConversationId.fromTypeName(vendorCid, type)?.let {
            ConversationIdCache.INSTANCE.uniqueToCid[it] = cid
            ConversationIdCache.INSTANCE.cidToUnique[cid] = it
        }
        if (getConversation(cid) == null) {
            val conversation = ConversationEntity()
            conversation.cid = cid
            conversation.vendorCid = vendorCid
            conversation.type = type
            conversation.updateTime = System.currentTimeMillis()
            save(conversation)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ConversationManager()

        @JvmField
        val instance = INSTANCE

        @JvmStatic
        fun getInstance(): ConversationManager = INSTANCE

        /**
         * After a direct message is sent: the chat's conversation, as it stands after the send, is
         * written to the database of the user who sent it; skipped once another user signed in.
         */
        @JvmStatic
        fun onConversationResult(chatId: String, uid: String, database: AppDatabase) {
            if (uid != UserData.getInstance().uid) return
            INSTANCE.getConversation(chatId)?.let { INSTANCE.write(it, database) }
        }

        /** Set at IM start-up; receives conversation events for notifications. */
        @JvmStatic
        var handler: Any? = null

        /** Turns a message into what a conversation row shows as its last content. */
        @JvmStatic
        var messageFilter: ((AppMessage) -> LastContentWrapper)? = null

        fun getConversation(cid: String?): ConversationEntity? = INSTANCE.getConversation(cid)

        @JvmStatic
        fun setMute(cid: String?, mute: Boolean) = INSTANCE.update(cid) { it.mute = mute }

        @JvmStatic
        fun updateExtension(cid: String?, extension: String?) = INSTANCE.update(cid) { it.extension = extension }

        @JvmStatic
        fun updateExtension(cid: String?, extension: `in`.srain.cube.request.JsonData) = updateExtension(cid, extension.toString())

        @JvmStatic
        fun finishSession(cid: String?) = INSTANCE.markRead(cid)
    }
}
