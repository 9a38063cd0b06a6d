/*
 * Backpack gift page of the gift picker: a grid fragment whose adapter shows each BackpackGift
 * through BackpackGiftViewHolder. A BackpackGiftEventHandler is bound to the fragment through
 * AppEventBus so bus events reach this page. initViews builds the adapter and the grid.
 */
package app.gift.chat.pager

import android.os.Bundle
import android.view.View
import app.gift.item.BackpackGiftViewHolder
import util.GridUtils as RecyclerViewHelper
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import kotlinx.android.synthetic.main.gift_normal_list_fragment.*
import e1.a.a.k.d.b as MultiTypeAdapter

class BackpackGiftListFragment : GiftListFragment<BackpackGift>() {

    override fun getLayoutId(): Int {
        return R.layout.gift_normal_list_fragment
    }

    override fun canSelect(item: Gift): Boolean {
        // this list only ever holds backpack gifts
        item as BackpackGift
        return true
    }

    override fun initAdapter() {
        AppEventBus.bindContainerAndHandler(this, BackpackGiftEventHandler(this))
    }

    override fun initViews() {
        // A new adapter replaces any earlier one, so the recycler view must be pointed at it again
        // below.
        this.adapter = MultiTypeAdapter()
        this.adapter.register(103, null, BackpackGiftViewHolder::class.java, 8)
        gift_recycler_view.adapter = this.adapter
        RecyclerViewHelper.setupGrid(4, 8, 8, true, gift_recycler_view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppEventBus.bindContainerAndHandler(this, BackpackGiftEventHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
