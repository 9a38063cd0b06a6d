/*
 * Handles backpack gift events for either the pager fragment or one list page. The private
 * constructor always leaves exactly one of the two targets non-null, and each handler returns at
 * once when its own target is absent. The list event toggles the empty view, splits the gifts into
 * pages, reports whether any page exists and rebuilds the pager.
 */
package app.gift.chat.pager

import android.view.View
import android.widget.LinearLayout
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.gift.BackpackGiftEmptyEvent
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves the backpack pager (its pages from BackpackGiftListEvent) and, bound to a backpack list
 * page, keeps that page's selection in step with GiftSelectEvent.
 */
class BackpackGiftEventHandler private constructor(
    private val fragment: BackpackGiftPagerFragment?,
    private val listFragment: BackpackGiftListFragment?
) : SimpleEventHandler() {

    constructor(fragment: BackpackGiftPagerFragment) : this(fragment, null)

    constructor(fragment: BackpackGiftListFragment) : this(null, fragment)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BackpackGiftListEvent) {
        val fragment = fragment ?: return
        // The empty view is shown only when the backpack list has no gifts.
        if (event.backPackList.isEmpty()) {
            fragment.requireView().findViewById<LinearLayout>(R.id.empty).visibility = View.VISIBLE
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.empty).visibility = View.GONE
        }

        val emptyPage = fragment.paginate(event.backPackList)

        // paginate returns no pages only for an empty list, so the posted flag is true exactly
        // when the backpack is empty. Passing false means page 0 is not selected here; that is
        // left to onSelected.
        BackpackGiftEmptyEvent(emptyPage.isEmpty()).post()
        fragment.setupPages(emptyPage, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        val fragment = listFragment ?: return
        val gift = event.item
        // Selections of gifts that are not backpack gifts leave this page unchanged.
        if (gift !is BackpackGift) return
        val items = fragment.adapter.dataList
        // Only the page that contains the gift, matched by equality, is updated, so other pages
        // keep their own selection.
        if (items != null && items.contains(gift)) {
            // mark only the chosen gift as selected
            for (item in items) {
                (item as BackpackGift).isSelected = gift == item
            }
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
