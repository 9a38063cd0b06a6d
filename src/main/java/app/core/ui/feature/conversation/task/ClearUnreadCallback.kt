package app.core.ui.feature.conversation.task

import app.db.entity.ConversationEntity
import io.reactivex.functions.Consumer

/** An opened conversation has nothing unread left. */
class ClearUnreadCallback(private val conversation: ConversationEntity) : Consumer<ConversationEntity> {
    override fun accept(entity: ConversationEntity) {
        entity.unreadCount = 0
    }
}
