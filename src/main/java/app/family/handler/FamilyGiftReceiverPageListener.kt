/*
 * Refreshes the gift receiver chooser each time a pager page is selected, the same refresh that
 * choosing an item triggers.
 */
package app.family.handler

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.family.activity.FamilyGiftReceiverChooseActivity

class FamilyGiftReceiverPageListener (val activity: FamilyGiftReceiverChooseActivity )
    : ViewPager.SimpleOnPageChangeListener() {


    override fun onPageSelected(position: Int) {
        activity.refresh()
    }

}
