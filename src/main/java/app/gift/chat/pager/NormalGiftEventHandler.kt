/*
 * Keeps one page of normal gifts in step with bus events on the main thread. A new gift list
 * refreshes the page's own slice, and a selection event re-marks which gift is selected.
 */
package app.gift.chat.pager

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NormalGiftEventHandler(private val fragment: NormalGiftListFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
        // A page keeps its own slice: the gifts at the list positions it holds.
        val positions = fragment.adapter.dataList.map { it.index }
        // Example: a page holding indexes 8 to 15 keeps only the event gifts with those indexes,
        // and gifts at any other index are dropped.
        fragment.setGifts(event.normalNormalGifts.filter { it.index in positions })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        val gift = event.item
        if (gift !is NormalGift) return
        val items = fragment.adapter.dataList
        // Pages that do not hold the chosen gift leave their items untouched.
        if (items != null && items.contains(gift)) {
            // mark only the chosen gift as selected
            for (item in items) {
                (item as NormalGift).isSelected = gift == item
            }
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
