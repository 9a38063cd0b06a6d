/*
 * Feeds a MagicIndicator CommonNavigator with tabs for a ViewPager. getCount sizes the strip from
 * titles, and getTitleView builds one badge-wrapped ScaleTabLayoutTitleView per index whose click
 * moves pager to that index. getIndicator builds a rounded line, and the line and the selected
 * title share the board_tab_selected color.
 */
package d.a.a.r.tab

import app.track.ClickTracker
import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.widget.tablayout.ScaleTabLayoutTitleView
import common.ui.util.screen.DensityUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class BoardScaleTabAdapter(
    val titles: List<*>?,
    val pager: ViewPager?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // A null titles list gives 0 tabs.
        return titles?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgeView = BadgePagerTitleView(context)
        val titleView = ScaleTabLayoutTitleView(context)
        titleView.setMinScale(1.0f)
        // The !! and the cast need a non-null titles list holding a CharSequence at index, or this
        // throws.
        titleView.text = titles!![index] as CharSequence
        titleView.setTextSize(16f)
        titleView.setNormalColor(a_2.e(R.color.board_tab_unselected))
        titleView.setSelectedColor(a_2.e(R.color.board_tab_selected))
        titleView.setOnClickListener {
            ClickTracker.track(it)
            // With a null pager the click is still tracked, but the page does not change.
            pager?.currentItem = index
        }
        badgeView.innerPagerTitleView = titleView
        // Auto-cancel makes the badge view drop its badge once this tab is selected.
        badgeView.setAutoCancelBadge(true)
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.lineHeight = DensityUtil.dp(2f).toFloat()
        indicator.lineWidth = DensityUtil.dp(12f).toFloat()
        indicator.roundRadius = DensityUtil.dp(2f).toFloat()
        // The two edges move at different rates while paging, so the line stretches between tabs
        // and then shrinks.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(a_2.e(R.color.board_tab_selected))
        return indicator
    }
}
