package app.gift.chat.pager

import android.view.View
import android.widget.LinearLayout
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.gift.BackpackGiftEmptyEvent
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackpackGiftEventHandler(
    private val fragment: BackpackGiftPagerFragment
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BackpackGiftListEvent) {
        // The empty placeholder is visible only when the backpack list is empty.
        if (event.getBackPackList().isEmpty()) {
            fragment.requireView().findViewById<LinearLayout>(R.id.empty).visibility = View.VISIBLE
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.empty).visibility = View.GONE
        }

        // An empty list yields no pages, so the posted flag is true and setupPages only records
        // the empty state. Passing false keeps a refresh from selecting the first gift.
        val emptyPage = fragment.paginate(event.getBackPackList())

        BackpackGiftEmptyEvent(emptyPage.isEmpty()).post()
        fragment.setupPages(emptyPage, false)
    }
}
