/*
 * List row of view type 5; any two dividers compare as the same item.
 */
package conversation.item

class DividerItem : ConversationItem() {
    override fun isSameItem(other: ConversationItem) = true
    override fun getViewType(): Int {
        return 5
    }
}
