/*
 * Builds CommonNavigator tabs for a ViewPager from a list of any element type. Each title is a
 * BoardTabClipTitleView of clipWidth by clipHeight inside a badge view. The indicator is a rounded
 * line whose height follows the family_prestige_board_height dimension. It matches
 * ClipPaddedTabAdapter, except that titles get no extra padding or text size.
 */
package d.a.a.r.tab

import app.track.ClickTracker
import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.tangyu.yutian.R
import com.obvovik.lanling.widget.tablayout.BoardTabClipTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class ClipTabAdapter(
    private val titles: List<*>,
    private val clipWidth: Int,
    private val clipHeight: Int,
    private val pager: ViewPager?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgeView = BadgePagerTitleView(context)
        val titleView = BoardTabClipTitleView(clipWidth, clipHeight, context)
        // Any element works through toString, and a null one shows as "null"; an index outside
        // titles throws.
        titleView.text = titles[index].toString()
        titleView.setOnClickListener {
            ClickTracker.track(it)
            // A null pager leaves the click tracked but the page unchanged.
            pager?.currentItem = index
        }
        badgeView.innerPagerTitleView = titleView
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        val height = context.resources.getDimension(R.dimen.family_prestige_board_height)
        val density = UIUtil.dip2px(context, 1.0)
        // Leaves one unit of UIUtil.dip2px(context, 1.0) above and below: height 40, unit 3 gives a line
        // height of 34.
        val lineHeight = height - 2f * density
        indicator.lineHeight = lineHeight
        // A radius of half the height makes round ends, for example 17 for a 34 line.
        indicator.roundRadius = lineHeight / 2
        // This offsets the line from the bottom by the unit removed above and below.
        indicator.yOffset = density
        indicator.setColors(
            Color.parseColor("#CCFFFFFF")
        )
        return indicator
    }
}
