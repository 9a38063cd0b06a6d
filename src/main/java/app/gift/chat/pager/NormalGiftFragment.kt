/*
 * Pager host for normal gifts. When a GiftListEvent arrives, its handler paginates the list, and
 * each page becomes a NormalGiftListFragment built by createPage. Each page gets its slice through
 * its arguments Bundle, which NormalGiftListFragment.onGiftsLoaded reads back under the same key.
 */
package app.gift.chat.pager

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.NormalGift

class NormalGiftFragment : BaseGiftPagerFragment<NormalGift>() {

    override fun getLayoutId(): Int {
        return R.layout.gift_normal_fragment
    }

    override fun createPage(normalGiftList: List<NormalGift>): BaseFragment {
        // Copied into an ArrayList so the slice can go into the Bundle through putSerializable.
        val normalGifts = ArrayList(normalGiftList)
        val arguments = Bundle()
        arguments.putSerializable("key_gift_list", normalGifts)
        val fragment = NormalGiftListFragment()
        fragment.arguments = arguments
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, GiftListEventHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): BaseFragment {
            val arguments = Bundle()
            val fragment = NormalGiftFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
