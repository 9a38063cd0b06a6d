/*
 * Gives a CommonNavigator one badge-wrapped ScaleTabLayoutTitleView per title, with text size 18
 * and min scale 0.8f. Each title is colored board_tab_unselected or board_tab_selected, and a
 * click moves pager to that index. getIndicator returns a 4 by 8 dp rounded line, so the line and
 * the chosen title share board_tab_selected.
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

class ScaleTabAdapter(
    val titles: List<*>?,
    val pager: ViewPager?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // There are zero tabs when titles is null.
        return titles?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgeView = BadgePagerTitleView(context)
        val titleView = ScaleTabLayoutTitleView(context)
        titleView.setMinScale(0.8f)
        // titles must be non-null with a CharSequence at index; otherwise a NullPointerException
        // or ClassCastException is thrown.
        titleView.text = titles!![index] as CharSequence
        titleView.setTextSize(18f)
        titleView.setNormalColor(a_2.e(R.color.board_tab_unselected))
        titleView.setSelectedColor(a_2.e(R.color.board_tab_selected))
        titleView.setOnClickListener {
            ClickTracker.track(it)
            // There is no page change when pager is null, but the click is still tracked.
            pager?.currentItem = index
        }
        badgeView.innerPagerTitleView = titleView
        // The badge is dropped automatically once this tab becomes selected.
        badgeView.setAutoCancelBadge(true)
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.lineHeight = DensityUtil.dp(4f).toFloat()
        indicator.lineWidth = DensityUtil.dp(8f).toFloat()
        // A 2 dp radius is half the 4 dp height, giving round ends.
        indicator.roundRadius = DensityUtil.dp(2f).toFloat()
        // The two edges ease differently while paging, stretching the line and then shrinking it.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(a_2.e(R.color.board_tab_selected))
        return indicator
    }
}
