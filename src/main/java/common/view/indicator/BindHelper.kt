package common.view.indicator

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/** Ties a tab indicator to its pager, so each follows the other. */
object BindHelper {
    fun bindViewPager(indicator: MagicIndicator, viewPager: ViewPager) = ViewPagerHelper.bind(indicator, viewPager)

    fun bind(indicator: MagicIndicator?, viewPager: ViewPager) = ViewPagerHelper.bind(indicator, viewPager)

    /** One item as a list of one, e.g. the one user a message mentions. */
    fun <T> toList(item: T): List<T> = listOf(item)
}
