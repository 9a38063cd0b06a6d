/*
 * Refreshes the chooser's selection whenever another page is selected. RoomShareEventHandler makes
 * the same call when a receiver is chosen.
 */
package app.room.event

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.room.activity.RoomShareReceiverChooseActivity

class RoomShareReceiverPageListener(private val activity: RoomShareReceiverChooseActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.refreshSelection()
    }
}
