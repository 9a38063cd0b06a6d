package conversation.item

import e1.a.a.k.d.d_2

/**
 * One row of the messages tab. The list sorts rows by their view type's rank: the notice rows
 * (4, 5) first, then the server's room rows (6, 7), the family rows (3, 2) and last the chats (1);
 * the sort is stable, so rows of one rank keep their order.
 */
abstract class ConversationItem : d_2, Comparable<ConversationItem> {

    abstract fun isSameItem(other: ConversationItem): Boolean

    /** The entity's unread count, which the list badge adds up; 0 for rows without an entity. */
    open fun getEntityType(): Int = 0

    override fun compareTo(other: ConversationItem): Int = rank(getViewType()) - rank(other.getViewType())

    private fun rank(viewType: Int) = RANKS.indexOf(viewType).let { if (it < 0) RANKS.size else it }

    companion object {
        private val RANKS = listOf(4, 5, 6, 7, 3, 2, 1)
    }
}
