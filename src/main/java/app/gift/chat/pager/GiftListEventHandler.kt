/*
 * Bridges GiftListEvent to the pager: on the main thread it splits the event's normal gifts with
 * the fragment's paginate and hands the pages to setupPages.
 */
package app.gift.chat.pager

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.GiftListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftListEventHandler(private val fragment: NormalGiftFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
        fragment.setupPages(fragment.paginate(event.normalNormalGifts), true)
    }

}
