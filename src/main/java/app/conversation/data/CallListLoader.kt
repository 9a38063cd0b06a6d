package app.conversation.data

import app.client.main.feature.conversation.model.CallItemData
import app.conversation.item.CallConversationItem
import app.data.user.UserInfoProvider
import com.obvovik.base.AppDatabase
import com.obvovik.base.model.User
import com.obvovik.lanling.event.conversation.ConversationCallListUpdateEvent
import d.a.d.message.AppMessage
import `in`.srain.cube.request.JsonData

/**
 * Loads the call tab from the signed-in user's message store: each chat's latest call message
 * (payload type 1004, left by every one-to-one call), newest first, with its peer; posts them as
 * ConversationCallListUpdateEvent. Reads the database, so it runs on the task executor.
 */
class CallListLoader private constructor() : Runnable {

    override fun run() {
        val rows = AppDatabase.getInstance().messageDao().query(
            "SELECT * FROM message WHERE type = ? ORDER BY displayTime DESC, id DESC", CALL_MESSAGE_TYPE)
        val chats = HashSet<String>()
        val list = ArrayList<CallConversationItem>()
        for (row in rows) {
            if (!chats.add(row.chatId)) continue
            val message = AppMessage(row)
            val uid = message.chatToken.uid
            val user = UserInfoProvider.fetchUser(uid).takeUnless { it.isNobody }
                ?: User.fromJson(JsonData.newMap().apply { put("id", uid) })
            list.add(CallItemData(message, user))
        }
        ConversationCallListUpdateEvent(list).post()
    }

    companion object {
        const val CALL_MESSAGE_TYPE = 1004

        @JvmField
        val INSTANCE = CallListLoader()
    }
}
