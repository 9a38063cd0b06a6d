/*
 * Builds the intimacy tab's list by filtering a copy of the shared conversation items.
 */
package app.conversation

import conversation.item.ConversationItem
import conversation.item.ConversationUserItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import common.function.Supplier

object IntimacyListSupplier : Supplier<List<ConversationItem>> {

    override fun get(): List<ConversationItem> {
        val list = ArrayList(ConversationListData.getInstance().items)
        return arrayListOf<ConversationItem>().apply {
            list.forEach {
                // Keeps only user items whose total intimacy reaches the minimum, in their
                // original order: with a minimum of 10, a total of 10 stays and a total of 9 is
                // dropped.
                if (it is ConversationUserItem && it.intimacy.totalNum >= Intimacy.minTotalNum()) {
                    add(it)
                }
            }
        }
    }
}
