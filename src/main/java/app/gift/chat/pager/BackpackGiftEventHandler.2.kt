package app.gift.chat.pager

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the backpack page's selection in step with GiftSelectEvent.
 */
class BackpackGiftEventHandler(private val fragment: BackpackGiftListFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        val gift = event.item
        if (gift !is BackpackGift) return
        val items = fragment.adapter.dataList
        // A gift absent from this page's data is ignored, so other pages keep their own selection.
        if (items != null && items.contains(gift)) {
            // mark only the chosen gift as selected
            for (item in items) {
                (item as BackpackGift).isSelected = gift == item
            }
            // Full refresh because every row's selected flag may have changed.
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
