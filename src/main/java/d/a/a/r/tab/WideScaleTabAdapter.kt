/*
 * Builds CommonNavigator tabs for pager from a nullable CharSequence list. Title views are size 16
 * at min scale 1.0f, colored colorSecondaryText normally and colorPrimaryText when selected. Each
 * is wrapped in a badge view whose badge clears on selection. The indicator is 32 dp long by 4 dp
 * high in colorTernary, wider than the indicators of every other ScaleTabLayoutTitleView adapter
 * here.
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

class WideScaleTabAdapter(
    val titles: List<*>?,
    val pager: ViewPager?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // This returns 0 for null titles, so no tabs are built.
        return titles?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgeView = BadgePagerTitleView(context)
        val titleView = ScaleTabLayoutTitleView(context)
        titleView.setMinScale(1.0f)
        // titles!! and the cast fail for a null list or a non-CharSequence element.
        titleView.text = titles!![index] as CharSequence
        titleView.setTextSize(16f)
        titleView.setNormalColor(a_2.e(R.color.colorSecondaryText))
        titleView.setSelectedColor(a_2.e(R.color.colorPrimaryText))
        titleView.setOnClickListener {
            ClickTracker.track(it)
            // The click is tracked first; the pager moves only if one was given.
            pager?.currentItem = index
        }
        badgeView.innerPagerTitleView = titleView
        badgeView.setAutoCancelBadge(true)
        return badgeView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.lineHeight = DensityUtil.dp(4f).toFloat()
        indicator.lineWidth = DensityUtil.dp(32f).toFloat()
        indicator.roundRadius = DensityUtil.dp(3f).toFloat()
        // Different easing on the two edges makes the line stretch while it moves to a neighboring
        // tab.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(a_2.e(R.color.colorTernary))
        return indicator
    }
}
