/*
 * Wraps a ConversationEntity as a list row of view type 2. It reads familyId and role from the
 * entity's extras and builds rounded 56-dp avatar load parameters. Construction fetches the last
 * chat-room message for the entity's chatId. A saved draft for toUid takes priority and is shown
 * with the prefix "[草稿] ". Otherwise ConversationManager.messageFilter maps the message, or the
 * message is wrapped as-is when the filter is null.
 */
package conversation.item

import android.text.TextUtils
import app.db.entity.ConversationEntity
import base.storage.KvStore
import app.base.user.UserData
import app.im.conversation.ChatRoomService2
import app.im.conversation.ConversationManager
import d.a.d.message.LastContentWrapper
import d.a.d.message.AppMessage as Message
import app.image.ImageLoadParam
import com.tencent.mmkv.MMKV

class FamilyConversationItem(val entity: ConversationEntity) : ConversationItem() {
    val familyId = entity.getExtra().optString("familyId")
    val lastContent: LastContentWrapper
    val avatarParams = ImageLoadParam.Builder<Unit>().apply {
        setUrl(entity.avatar)
        setImgWidthDp(56)
        rounded = true
    }.build()
    val role = entity.getExtra().optString("role")

    /**
     * lastContent has no initializer, so this block must assign it on every path.
     */
    init {
        val message = ChatRoomService2.getLastMessage(entity.chatId)
        lastContent = if (message != null) {
            resolveLastContent(message)
        } else {
            // With no last message, the row shows a wrapper around null, and the draft is not
            // checked.
            LastContentWrapper(null)
        }
    }

    private fun resolveLastContent(message: Message): LastContentWrapper {
        val toUid = entity.toUid
        // A draft is looked up only when toUid is non-empty.
        if (!TextUtils.isEmpty(toUid)) {
            val draft = readDraft(toUid)
            if (!TextUtils.isEmpty(draft)) {
                return LastContentWrapper(message).apply {
                    lastMessage = "[草稿] " + readDraft(toUid)
                }
            }
        }
        val filter = ConversationManager.messageFilter
        return if (filter != null) filter.invoke(message) else LastContentWrapper(message)
    }

    private fun readDraft(fuid: String): String {
        // For example, uid "u1" and fuid "f2" give the key "chat_draft_u1_f2".
        val saveKey = "chat_draft_" + UserData.getInstance().uid + "_" + fuid
        val kv = KvStore.MmkvProvider.getMmkv()
        // An absent key yields an empty string, which resolveLastContent treats as having no
        // draft.
        return if (kv.contains(saveKey)) MMKV.defaultMMKV().decodeString(saveKey, "") else ""
    }

    override fun isSameItem(other: ConversationItem): Boolean {
        // Rows match when the family id and the unread count (getEntityType) agree.
        return other is FamilyConversationItem && familyId == other.familyId && getEntityType() == other.getEntityType()
    }

    override fun getViewType(): Int {
        return 2
    }

    override fun toString(): String {
        return entity.toString()
    }

    override fun getEntityType(): Int {
        return entity.unreadCount
    }
}
