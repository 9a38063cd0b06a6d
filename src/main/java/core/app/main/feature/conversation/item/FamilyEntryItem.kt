package core.app.main.feature.conversation.item

import conversation.item.ConversationItem

/**
 * The family hall entry row (view type 3): put at the top of the messages tab when the user has
 * no family conversation.
 */
class FamilyEntryItem : ConversationItem() {
    override fun isSameItem(other: ConversationItem) = other is FamilyEntryItem

    override fun getViewType() = 3
}
