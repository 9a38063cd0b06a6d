package app.core.main.feature.conversation.filter

import app.db.entity.ConversationEntity
import conversation.item.ConversationItem
import conversation.item.ConversationUserItem
import conversation.item.FamilyConversationItem
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Turns a stored conversation into its row of the messages tab: a family row (and familyRowAdded
 * is set), none for the chat and live rooms (their rows come from the server's mix list), else a
 * one-to-one row.
 */
class ConversationFilter(private val familyRowAdded: Ref.BooleanRef) : Function<ConversationEntity, ConversationItem?> {
    override fun apply(entity: ConversationEntity): ConversationItem? = when (entity.type) {
        "FAMILY" -> {
            familyRowAdded.element = true
            FamilyConversationItem(entity)
        }
        "CHATROOM", "LIVEROOM" -> null
        else -> ConversationUserItem(entity)
    }
}
