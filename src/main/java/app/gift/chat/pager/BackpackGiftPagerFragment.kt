/*
 * Backpack version of the gift pager. Each page of up to eight gifts becomes a
 * BackpackGiftListFragment with its gifts in the arguments. Once the view exists, a handler bound
 * to this fragment is attached and fills the pager from backpack list events.
 */
package app.gift.chat.pager

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.BackpackGift

class BackpackGiftPagerFragment : BaseGiftPagerFragment<BackpackGift>() {

    override fun createPage(giftList: List<BackpackGift>): BaseFragment {
        val args = Bundle().apply {
            // The page is copied into an ArrayList so it can be stored as Serializable.
            // GiftListFragment reads it back under the same key.
            putSerializable("key_gift_list", ArrayList(giftList))
        }
        return BackpackGiftListFragment().apply { arguments = args }
    }

    override fun getLayoutId(): Int = R.layout.gift_back_packet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, BackpackGiftEventHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
