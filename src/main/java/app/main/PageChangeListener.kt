/*
 * Passes each newly selected ViewPager position unchanged to the adapter's onPageChanged.
 */
package app.main

import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter

internal class PageChangeListener(private val adapter: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        adapter.onPageChanged(position)
    }
}
