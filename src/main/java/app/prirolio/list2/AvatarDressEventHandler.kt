/*
 * Receives bus events on the main thread for PriroLioListFragment. Choosing an avatar dress stores
 * it in the fragment's selectedDress and updates the dress button. A successful state change from
 * this fragment's own wear request reloads the list. AvatarWearClickListener reads the stored
 * selection when the button is clicked.
 */
package app.prirolio.list2

import android.widget.Button
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.prirolio.DressListItemChooseEvent
import com.obvovik.lanling.event.prirolio.PriroLioStateChangeEvent
import com.obvovik.lanling.feature.prirolio.bean.MyAvatarDressBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AvatarDressEventHandler(private val fragment: PriroLioListFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DressListItemChooseEvent) {
        // Mount items arrive as the same event type; only MyAvatarDressBean items are handled
        // here.
        if (event.baseDressBean !is MyAvatarDressBean) {
            return
        }
        fragment.selectedDress = event.baseDressBean
        val button = fragment.requireView().findViewById<Button>(R.id.btn_dress)
        // The button is selected while the item is not yet chosen: an item with isChoose true
        // gives isSelected false, and getButtonDisplay(false) supplies the label.
        button.isSelected = !event.baseDressBean.isChoose
        fragment.selectedDress?.let {
            button.text = it.getButtonDisplay(button.isSelected)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PriroLioStateChangeEvent) {
        // Only replies tagged with this fragment's requestTag count, so requests from other
        // fragments are ignored; a failed reply leaves the list unchanged.
        if (!event.isFromThisRequestTag(fragment.requestTag)) {
            return
        }
        if (!event.isFailed) {
            fragment.dressController.refresh()
        }
    }
}
