/*
 * Swaps the header background of the family prestige board to match the ranking period of the
 * selected page. The listener indexes its item list by the selected position and picks a daily,
 * weekly or all-time drawable. Only page selection matters, so the scroll callbacks are empty.
 */
package app.family.handler

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.tangyu.yutian.R
import com.obvovik.lanling.R.id.header_background
import com.obvovik.lanling.feature.family.activity.FamilyPrestigeBoardActivity
import app.family.item.RankPeriod
import app.family.main.prestige.board.PrestigeBoardItem

class FamilyPrestigeBoardPageListener(val activity: FamilyPrestigeBoardActivity,
                                      val items: List<*>) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // An item that is not a PrestigeBoardItem, or one with no period, gives a null period.
        // That null reaches the last branch and leaves the current header image unchanged.
        val item: PrestigeBoardItem? = items[position] as? PrestigeBoardItem
        val period: RankPeriod? = item?.period
        when (period) {
            RankPeriod.DayPeriod -> activity.findViewById<ImageView>(header_background)
                    .setImageResource(R.drawable.family_prestige_daily_board_background)
            RankPeriod.WeekPeriod -> activity.findViewById<ImageView>(header_background)
                    .setImageResource(R.drawable.family_prestige_week_board_background)
            RankPeriod.AllPeriod -> activity.findViewById<ImageView>(header_background)
                    .setImageResource(R.drawable.family_prestige_sum_board_background)
            null -> Unit
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

}
