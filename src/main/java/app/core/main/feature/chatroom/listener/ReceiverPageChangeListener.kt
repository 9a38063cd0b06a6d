/*
 * Calls the chooser's refreshSelectionState whenever the pager settles on a page, the same redraw
 * a row tap triggers through its event.
 */
package app.core.main.feature.chatroom.listener

import androidx.viewpager.widget.ViewPager

import com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity

/** A new tab shows its own select-all state. */
class ReceiverPageChangeListener(private val activity: ChatroomGiftReceiverChooseActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.refreshSelectionState()
    }
}
