/*
 * Splits a gift list into pages of at most eight gifts, wraps each page in a fragment made by the
 * subclass, and shows the pages in a ViewPager with a circle indicator. Callers run paginate and
 * then setupPages. setupPages records whether the result was empty, and onSelected later uses that
 * to either post an empty selection or select the first page. Each setupPages call builds a new
 * pager adapter, and the page-change listener forwards page selections to whichever adapter is
 * current.
 */
package app.gift.chat.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import common.view.indicator.BindHelper
import com.tangyu.yutian.R as TangyuR
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.view.ScaleCircleNavigator
import kotlin.math.min
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class BaseGiftPagerFragment<GiftItem> : BaseFragment() {

    abstract fun createPage(giftList: List<GiftItem>): BaseFragment
    private var pagerAdapter: GiftPagerAdapter? = null
    /**
     * Set to true when setupPages receives no pages. It is read only by onSelected.
     */
    private var emptyState = false
    /**
     * A single listener instance, so setupPages can remove it before adding it again and it is
     * never registered twice.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pagerAdapter?.selectPage(position)
        }
    }

    fun paginate(giftList: List<GiftItem>): List<BaseFragment> {
        val pages = mutableListOf<BaseFragment>()
        if (giftList.isEmpty()) {
            return pages
        }
        // Each page holds up to 8 gifts.
        val pageCount = (giftList.size - 1) / 8 + 1

        var fromIndex = 0
        for (i in 1..pageCount) {
            // The last page takes the remainder. For 17 gifts the ranges are [0,8), [8,16) and
            // [16,17).
            val toIndex = min(i * 8, giftList.size)
            val page = giftList.subList(fromIndex, toIndex)
            fromIndex += page.size
            pages.add(createPage(page))
        }
        return pages
    }

    fun setupPages(fragments: List<BaseFragment>, shouldSelectGift: Boolean) {
        // With no pages nothing is installed, so whatever adapter and indicator were set before
        // stay on screen.
        if (fragments.isEmpty()) {
            emptyState = true
            return
        }
        emptyState = false

        val pageTitles = a_2.a(fragments) { fragment, page ->
            return@a fragment.toString()
        }
        val pageCount = fragments.size
        // Init pagerAdapter.
        pagerAdapter = GiftPagerAdapter(childFragmentManager, fragments, pageTitles)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        // All pages are kept alive off-screen, so each page fragment keeps its view and its
        // selection while the user swipes.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = pageCount
        requireView().findViewById<ViewPager>(R.id.view_pager).removeOnPageChangeListener(pageChangeListener)
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(pageChangeListener)
        // Init magicIndicator.
        val indicator = ScaleCircleNavigator(activity)
        indicator.circleCount = pageCount
        indicator.setNormalCircleColor(a_2.e(TangyuR.color.scale_circle_navigator_normal))
        indicator.setSelectedCircleColor(a_2.e(TangyuR.color.scale_circle_navigator_select))
        indicator.setCircleClickListener(PagerCircleClickListener(this))
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = indicator
        BindHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager>(R.id.view_pager))
        // Every setup starts on the first page.
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        // Selecting page 0 here makes that page's gift the current selection right away.
        if (shouldSelectGift) {// Trigger updates.
            pagerAdapter?.selectPage(0)
        }
    }

    /**
     * When this pager becomes the active tab, an empty pager clears the selection and a filled
     * pager reselects its first page.
     */
    override fun onSelected() {
        if (emptyState) {
            // Notify listeners to clear selected gift state.
            GiftSelectEvent(Gift.EMPTY).post()
        } else {
            pagerAdapter?.selectPage(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun getLayoutId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
