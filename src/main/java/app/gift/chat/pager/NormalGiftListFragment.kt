/*
 * One page of the normal gift grid. onViewCreated builds the adapter and the grid, binds a
 * NormalGiftEventHandler, then loads the gifts that NormalGiftFragment.createPage stored in the
 * arguments. Later list and select events reach the page through that handler.
 */
package app.gift.chat.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.gift.item.NormalGiftViewHolder
import util.GridUtils as RecyclerViewHelper
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.gift.model.NormalGift
import kotlinx.android.synthetic.main.gift_normal_list_fragment.*
import e1.a.a.k.d.b as MultiTypeAdapter

class NormalGiftListFragment : GiftListFragment<NormalGift>() {

    override fun getLayoutId(): Int {
        return R.layout.gift_normal_list_fragment
    }

    override fun canSelect(item: Gift): Boolean {
        // this list only ever holds normal gifts
        item as NormalGift
        return true
    }

    override fun initAdapter() {
        AppEventBus.bindContainerAndHandler(this, NormalGiftEventHandler(this))
    }

    override fun initViews() {
        this.adapter = MultiTypeAdapter()
        this.adapter.register(102, null, NormalGiftViewHolder::class.java, 12)
        gift_recycler_view.adapter = this.adapter
        RecyclerViewHelper.setupGrid(4, 8, 8, true, gift_recycler_view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gift_normal_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: the handler and setGifts below both use the adapter that initViews
        // creates.
        initViews()
        AppEventBus.bindContainerAndHandler(this, NormalGiftEventHandler(this))
        onGiftsLoaded()
    }

    override fun onGiftsLoaded() {
        // Reads the slice stored under key_gift_list. A missing argument or a non-List value gives
        // null, which is passed on to setGifts as it is.
        val list = arguments?.getSerializable("key_gift_list")
        val gifts = when (list) {
            is List<*> -> list as? List<NormalGift>
            else -> null
        }
        setGifts(gifts)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
