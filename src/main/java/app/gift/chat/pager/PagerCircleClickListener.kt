/*
 * Moves the fragment's ViewPager to the page whose indicator circle was tapped, using the index
 * directly as the pager position.
 */
package app.gift.chat.pager

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.view.ScaleCircleNavigator

class PagerCircleClickListener(private val fragment: BaseGiftPagerFragment<*>) : ScaleCircleNavigator.CircleClickListener {
    override fun onCircleClick(index: Int) {
        fragment.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = index
    }
}
