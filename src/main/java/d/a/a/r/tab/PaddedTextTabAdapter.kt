/*
 * Binds a nullable list of CharSequence titles to a CommonNavigator that drives pager. Each tab is
 * a size-16 ScaleTabLayoutTitleView at min scale 1.0f with DensityUtil.dp(4f) padding on both
 * sides, wrapped in a badge view. The indicator is a 4 by 8 dp rounded line in colorOnPrimary. Tab
 * clicks are tracked first and then move pager to the tab's index.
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

class PaddedTextTabAdapter(
    val titles: List<*>?,
    val pager: ViewPager?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return titles?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgeView = BadgePagerTitleView(context)
        val titleView = ScaleTabLayoutTitleView(context)
        titleView.setMinScale(1.0f)
        // DensityUtil.dp returns an Int here, because setPadding takes Int pixels, whereas
        // getIndicator converts the same call with toFloat.
        titleView.setPadding(DensityUtil.dp(4f), 0, DensityUtil.dp(4f), 0)
        // This throws on a null list or a non-CharSequence element; getCount gives 0 for null.
        titleView.text = titles!![index] as CharSequence
        titleView.setTextSize(16f)
        titleView.setNormalColor(a_2.e(R.color.colorOnBackgroundDark))
        titleView.setSelectedColor(a_2.e(R.color.colorOnBackground))
        titleView.setOnClickListener {
            ClickTracker.track(it)
            pager?.currentItem = index
        }
        badgeView.innerPagerTitleView = titleView
        // A badge on this tab is cleared when the tab is selected.
        badgeView.setAutoCancelBadge(true)
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.lineHeight = DensityUtil.dp(4f).toFloat()
        indicator.lineWidth = DensityUtil.dp(8f).toFloat()
        // The radius is half the line height: 2 dp of 4 dp, giving round ends.
        indicator.roundRadius = DensityUtil.dp(2f).toFloat()
        // Unequal easing of the two edges stretches the line as pages scroll, then lets it shrink
        // back.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(a_2.e(R.color.colorOnPrimary))
        return indicator
    }
}
