/*
 * Supplies a CommonNavigator with BoardTabClipTitleView tabs sized by clipWidth and clipHeight.
 * Each tab is wrapped in a badge view and moves pager to its index on click. A pill-shaped line
 * indicator is sized from the family_prestige_board_height dimension. Unlike ClipTabAdapter, it
 * also sets horizontal padding and a text size on each title.
 */
package d.a.a.r.tab

import app.track.ClickTracker
import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.widget.tablayout.BoardTabClipTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class ClipPaddedTabAdapter(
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
        // toString accepts any element type, and a null element shows as "null".
        titleView.text = titles[index].toString()
        titleView.setOnClickListener {
            ClickTracker.track(it)
            pager?.currentItem = index
        }
        // Left and right padding both use a_2.f(8) truncated by toInt, while top and bottom stay
        // 0.
        titleView.setPadding(a_2.f(8).toInt(), 0, a_2.f(8).toInt(), 0)
        titleView.setTextSize(a_2.f(14))
        badgeView.innerPagerTitleView = titleView
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        val height = context.resources.getDimension(R.dimen.family_prestige_board_height)
        val density = UIUtil.dip2px(context, 1.0)
        // One unit of UIUtil.dip2px(context, 1.0) is removed at the top and at the bottom: height 40 and
        // unit 3 give 34.
        val lineHeight = height - 2f * density
        indicator.lineHeight = lineHeight
        // A corner radius of half the line height rounds the ends fully, so a 34 line gets radius
        // 17.
        indicator.roundRadius = lineHeight / 2
        // yOffset lifts the line off the bottom by the same unit trimmed from its height.
        indicator.yOffset = density
        // This is an ARGB string: white with alpha 0xCC, which is 204 of 255.
        indicator.setColors(
            Color.parseColor("#CCFFFFFF")
        )
        return indicator
    }
}
