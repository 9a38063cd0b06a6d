/*
 * Checks GiftPagerAdapter's lazy loading on a real ViewPager inside a Robolectric activity. A
 * page's onLazyLoad must run once, when the page is first shown, and selectPage must notify the
 * chosen page through onSelected. Page counts both callbacks so the asserts can tell a repeated
 * load from a missing one.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GiftPagerAdapterTest {

    class Page : BaseFragment() {
        var lazyLoads = 0
        var selections = 0
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)
        override fun onLazyLoad() { lazyLoads++ }
        override fun onSelected() { selections++ }
    }

    @Test
    fun aPageLoadsOnceWhenFirstShownAndIsToldWhenSelected() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The pager needs a view id because the fragment manager attaches page fragments to a
        // container by its id.
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        val first = Page()
        val second = Page()
        val adapter = GiftPagerAdapter(activity.supportFragmentManager, listOf(first, second), listOf("一", "二"))
        pager.adapter = adapter
        ShadowLooper.idleMainLooper()

        // Both pages are created, but only the page on screen loads.
        assertEquals(1, first.lazyLoads)
        assertEquals(0, second.lazyLoads)

        // Moving to page 1 loads it once; going back to 0 must not load page 0 again, so both
        // counts end at 1.
        pager.currentItem = 1
        // Selection is reported through selectPage, which the test calls itself after moving the
        // pager.
        adapter.selectPage(1)
        ShadowLooper.idleMainLooper()
        pager.currentItem = 0
        ShadowLooper.idleMainLooper()
        assertEquals(1, second.lazyLoads)
        assertEquals(1, first.lazyLoads)
        assertEquals(1, second.selections)
    }
}
