package lib.view.pager

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/** Ties a tab indicator to its pager: each follows the other's page. */
object BindHelper {
    fun bind(indicator: MagicIndicator, pager: ViewPager) = ViewPagerHelper.bind(indicator, pager)
}
