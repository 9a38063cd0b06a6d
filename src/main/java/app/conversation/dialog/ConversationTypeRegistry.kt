/*
 * Keeps the span table for each view type of the conversation list and registers a view holder for
 * each of the seven view types on a list adapter. Both use the same type numbers. Adding a row
 * type therefore needs a span entry and a registration under the number that its item's
 * getViewType returns.
 */
package app.conversation.dialog

import android.util.SparseIntArray
import com.obvovik.lanling.feature.conversation.viewholder.MainChatRoomViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainConversationViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainFamilyEntryViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainFamilyViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainVoiceRoomViewHolder
import e1.a.a.k.d.a_2 as BaseListAdapter

object ConversationTypeRegistry {

    /** Also reached as instance. */
    val instance get() = this

    // 列表每个 Type 占的跨度
    val viewTypeSpans = SparseIntArray().apply {

        // Going by the registrations below, placeholder and divider rows take span 4, chat-room
        // and voice-room rows take 3, family and family-entry rows take 2, and single conversation
        // rows take 1.
        put(4, 4)

        put(5, 4)

        put(6, 3)
        put(7, 3)

        put(3, 2)
        put(2, 2)

        put(1, 1)
    }

    /**
     * The numbers must match the items' getViewType values. For example, DividerItem returns 5 and
     * PlaceholderItem returns 4, which map to DividerViewHolder and PlaceholderViewHolder here.
     */
    fun registerViewHolders(adapter: BaseListAdapter<*>) {
        adapter.registerViewHolder(1, null, MainConversationViewHolder::class.java, 20)
        adapter.registerViewHolder(2, null, MainFamilyViewHolder::class.java, 1)
        adapter.registerViewHolder(3, null, MainFamilyEntryViewHolder::class.java, 1)
        adapter.registerViewHolder(6, null, MainChatRoomViewHolder::class.java, 1)
        adapter.registerViewHolder(7, null, MainVoiceRoomViewHolder::class.java, 1)
        adapter.registerViewHolder(4, null, PlaceholderViewHolder::class.java, 1)
        adapter.registerViewHolder(5, null, DividerViewHolder::class.java, 1)
    }
}
