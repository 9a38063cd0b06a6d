/*
 * Base class for one page of gifts. It reads the page's gifts from the arguments under
 * key_gift_list, gives them to the adapter made by initAdapter, and preselects the first gift that
 * canSelect accepts. It posts that gift again whenever the page becomes selected. initAdapter must
 * assign mAdapter before the list is set, because mAdapter is lateinit.
 */
package app.gift.chat.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import e1.a.a.k.d.b as MultiTypeAdapter
import app.base.BaseFragment
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.Gift

abstract class GiftListFragment<GiftItem : Gift> : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initAdapter()

        // A missing or mistyped argument gives null, which is passed to the adapter. The loop then
        // finds no items, and nothing is preselected.
        val giftList = (arguments?.getSerializable("key_gift_list") as? List<GiftItem>)
        mAdapter.setItems(giftList)
        for (gift in mAdapter.items.orEmpty()) {
            if (canSelect(gift)) {
                gift.isSelected = true
                selectedGift = gift
                break
            }
        }
        onGiftsLoaded()
    }

    /**
     * Nothing is posted if no gift was preselected.
     */
    override fun onSelected() {
        selectedGift?.run {
            GiftSelectEvent(this, viewType).post()
        }
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun initViews()

    protected open fun onGiftsLoaded() {

    }

    abstract fun initAdapter()

    abstract fun canSelect(item: Gift): Boolean

    private var selectedGift: GiftItem? = null

    /**
     * Replaces the items but keeps selectedGift unchanged.
     */
    fun setGifts(list: List<GiftItem>?) {
        mAdapter.setItems(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var mAdapter: MultiTypeAdapter<GiftItem>
    var adapter: MultiTypeAdapter<GiftItem>
        get() = mAdapter
        set(value) { mAdapter = value }
}
