/*
 * Reads the current chat's mentioned messages directly from the Room message table. When any
 * exist, it marks the chat read up to one of them and queues a task that clears its mentions. The
 * run method takes the session from the presenter, builds and binds the query, and maps every
 * cursor row into a MessageEntity by hand before it acts on the list. Any failure while reading is
 * printed and passed to CrashReport, and the list is treated as empty, so nothing is marked.
 */
package app.chat.presenter

import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase
import app.chat.message.load.ChatMessageManager
import app.chat.message.load.ClearMentionsTask
import base.db.dao.MessageDaoImpl
import base.db.entity.MessageEntity
import core.task.TaskExecutor
import support.db.CursorColumns

/**
 * Holds no state of its own. Each run reads presenter.chatSession afresh.
 */
class MentionMessageLoader(private val presenter: ChatPresenter2) : Runnable {

    override fun run() {
        // Without a chat session there is no query and no marking.
        presenter.chatSession?.let { session ->
            // Load the mentioned messages of this chat, newest first; failures are reported and treated as none
            val mentionMessages: List<MessageEntity> = try {
                var messages: List<MessageEntity>? = null
                // A null database instance or DAO leaves messages null, and that becomes an empty
                // list below.
                val messageDao = AppDatabase.getInstance()?.messageDao()
                if (messageDao != null) {
                    val chatId: String? = session.mChatToken.chatId
                    // The DAO must be the generated MessageDaoImpl, because the query runs on its
                    // database. Any other implementation throws here, and the catch below handles
                    // it as a read failure.
                    val messageDaoImpl = messageDao as MessageDaoImpl
                    // The second argument is the number of bind arguments, which matches the
                    // single placeholder. Ordering by displayTime and then id, both descending,
                    // puts the newest message first, and equal display times fall back to the
                    // larger id first.
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM message WHERE chatId = ? AND mentioned ORDER BY displayTime DESC, id DESC",
                        1
                    )
                    // A null chat id binds SQL NULL, and chatId = NULL matches no row. The list
                    // then comes out empty, and run stops before marking.
                    if (chatId == null) {
                        query.bindNull(1)
                    } else {
                        query.bindString(1, chatId)
                    }
                    messageDaoImpl.database.b()
                    val cursor = DBUtil.query(messageDaoImpl.database, query, false, null)
                    try {
                        // Each column index is looked up once by name, before the loop, and reused
                        // for every row.
                        val idIndex = CursorColumns.columnIndex(cursor, "id")
                        val localIdIndex = CursorColumns.columnIndex(cursor, "localId")
                        val cidIndex = CursorColumns.columnIndex(cursor, "cid")
                        val senderUidIndex = CursorColumns.columnIndex(cursor, "senderUid")
                        val targetUidIndex = CursorColumns.columnIndex(cursor, "targetUid")
                        val typeIndex = CursorColumns.columnIndex(cursor, "type")
                        val timeIndex = CursorColumns.columnIndex(cursor, "time")
                        val contentIndex = CursorColumns.columnIndex(cursor, "content")
                        val mentionAllIndex = CursorColumns.columnIndex(cursor, "mentionAll")
                        val mentionedIndex = CursorColumns.columnIndex(cursor, "mentioned")
                        val mentionListStringIndex = CursorColumns.columnIndex(cursor, "mentionListString")
                        val ioTypeIndex = CursorColumns.columnIndex(cursor, "ioType")
                        val statusIndex = CursorColumns.columnIndex(cursor, "status")
                        val idTypeIndex = CursorColumns.columnIndex(cursor, "idType")
                        val chatIdIndex = CursorColumns.columnIndex(cursor, "chatId")
                        val syncPointIndex = CursorColumns.columnIndex(cursor, "syncPoint")
                        val payloadVersionIndex = CursorColumns.columnIndex(cursor, "payloadVersion")
                        val displayTimeIndex = CursorColumns.columnIndex(cursor, "displayTime")
                        val invisibleIndex = CursorColumns.columnIndex(cursor, "invisible")
                        val invisibleLastContentIndex = CursorColumns.columnIndex(cursor, "invisibleLastContent")
                        val readReceiptIndex = CursorColumns.columnIndex(cursor, "readReceipt")
                        val textIndex = CursorColumns.columnIndex(cursor, "text")
                        val attributesIndex = CursorColumns.columnIndex(cursor, "attributes")
                        // Sized to the cursor's row count, so the list does not grow while it
                        // fills.
                        val entities = ArrayList<MessageEntity>(cursor.count)
                        while (cursor.moveToNext()) {
                            val entity = MessageEntity()
                            entity.id = cursor.getString(idIndex)
                            entity.localId = cursor.getString(localIdIndex)
                            entity.cid = cursor.getString(cidIndex)
                            entity.senderUid = cursor.getString(senderUidIndex)
                            entity.targetUid = cursor.getString(targetUidIndex)
                            entity.type = cursor.getInt(typeIndex)
                            entity.time = cursor.getLong(timeIndex)
                            entity.content = cursor.getString(contentIndex)
                            // Boolean columns are stored as integers, and any nonzero value reads
                            // as true.
                            entity.mentionAll = cursor.getInt(mentionAllIndex) != 0
                            entity.mentioned = cursor.getInt(mentionedIndex) != 0
                            entity.mentionListString = cursor.getString(mentionListStringIndex)
                            entity.ioType = cursor.getInt(ioTypeIndex)
                            entity.status = cursor.getInt(statusIndex)
                            entity.idType = cursor.getInt(idTypeIndex)
                            entity.chatId = cursor.getString(chatIdIndex)
                            entity.syncPoint = cursor.getInt(syncPointIndex)
                            entity.payloadVersion = cursor.getInt(payloadVersionIndex)
                            entity.displayTime = cursor.getLong(displayTimeIndex)
                            entity.invisible = cursor.getInt(invisibleIndex) != 0
                            entity.invisibleLastContent = cursor.getInt(invisibleLastContentIndex) != 0
                            entity.readReceipt = cursor.getInt(readReceiptIndex)
                            entity.text = cursor.getString(textIndex)
                            entity.attributes = cursor.getString(attributesIndex)
                            entities.add(entity)
                        }
                        messages = entities
                    } finally {
                        // Runs even when a row fails to map, so the cursor is closed before the
                        // error reaches the catch below.
                        cursor.close()
                        query.c()
                    }
                }
                messages ?: emptyList()
            } catch (e: Throwable) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                emptyList()
            }
            if (mentionMessages.isEmpty()) {
                return
            }

            val markChatId = session.mChatToken.chatId
            // The list is newest first, so last() is the oldest mentioned message. With display
            // times 300, 200 and 100, the id of the row at 100 is passed to markRead.
            ChatMessageManager.instance.markRead(
                markChatId,
                mentionMessages.last().id
            )

            val clearChatId = session.mChatToken.chatId
            // Clearing is queued on TaskExecutor instead of running here, so run returns without
            // waiting for it.
            TaskExecutor.execute(ClearMentionsTask(clearChatId))
        }
    }
}
