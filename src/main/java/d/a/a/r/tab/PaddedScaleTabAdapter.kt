/*
 * Turns a nullable title list into CommonNavigator tabs bound to pager. getTitleView wraps a
 * padded ScaleTabLayoutTitleView, with text size 20 and min scale 0.9f, in a badge view, and a
 * click selects that page. getIndicator returns a rounded 4 by 8 dp line. Its settings equal those
 * of PaddedLargeTabAdapter, except that the line uses colorSecondary.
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

class PaddedScaleTabAdapter(
    val titles: List<*>?,
    val pager: ViewPager?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // A null titles list means an empty strip with count 0.
        return titles?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgeView = BadgePagerTitleView(context)
        val titleView = ScaleTabLayoutTitleView(context)
        titleView.setMinScale(0.9f)
        // titles must be non-null and hold a CharSequence at index, or the !! or the cast throws.
        titleView.text = titles!![index] as CharSequence
        titleView.setPadding(a_2.f(8).toInt(), 0, a_2.f(8).toInt(), 0)
        titleView.setTextSize(20f)
        titleView.setNormalColor(a_2.e(R.color.colorOnBackgroundDark))
        titleView.setSelectedColor(a_2.e(R.color.colorOnBackground))
        titleView.setOnClickListener {
            ClickTracker.track(it)
            // With pager null, the click reaches ClickTracker only.
            pager?.currentItem = index
        }
        badgeView.innerPagerTitleView = titleView
        // A badge on this tab is removed once the tab is selected.
        badgeView.setAutoCancelBadge(true)
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.lineHeight = DensityUtil.dp(4f).toFloat()
        indicator.lineWidth = DensityUtil.dp(8f).toFloat()
        // A 2 dp radius against a 4 dp line gives fully rounded ends.
        indicator.roundRadius = DensityUtil.dp(2f).toFloat()
        // The edges ease differently, so the line stretches between tabs mid-swipe and shrinks as
        // it lands.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(a_2.e(R.color.colorSecondary))
        return indicator
    }
}
