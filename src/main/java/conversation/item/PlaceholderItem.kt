/*
 * List row of view type 4; any two placeholders compare as the same item.
 */
package conversation.item

class PlaceholderItem : ConversationItem() {
    override fun isSameItem(other: ConversationItem): Boolean {
        return true
    }

    override fun getViewType(): Int {
        return 4
    }
}
