/*
 * Sets the activity title to the one-based page over the pager's item count on each page change.
 */
package app.user.panel2.click

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.widget.photo.MomentPhotoActivity

/** Titles the photo pager with the page shown, as "2/5". */
class CountDownTimer2(private val activity: MomentPhotoActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // With no pager or adapter, the count is 0, so page index 1 reads "2/0".
        val count = activity.findViewById<ViewPager>(com.tangyu.yutian.R.id.view_pager)?.adapter?.count ?: 0
        activity.title = "${position + 1}/$count"
    }
}
