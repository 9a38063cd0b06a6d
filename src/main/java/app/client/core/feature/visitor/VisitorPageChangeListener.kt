package app.client.core.feature.visitor

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity

/**
 * On each tab change the open-VIP bar is shown again or hidden, as the user's privilege now says.
 */
class VisitorPageChangeListener(private val activity: VisitorHistoryActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        VisitorHistoryActivity.refreshVipEntry(activity)
    }
}
