/*
 * Hosts the daily, weekly and all-time rich boards as pager tabs under a MagicIndicator tab strip.
 * onCreateView inflates the wrapper layout. onViewReady then builds the page list and matching
 * titles, wires them into a pager adapter and binds a clip-style tab navigator to the same
 * ViewPager. Views are found through a lazily built id cache that onDestroyView clears, so lookups
 * work only while the view exists.
 */
package app.board.rich

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.tangyu.yutian.R
import com.obvovik.lanling.R as LanlingR
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import d.a.a.r.tab.ClipTabAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.uc.webview.export.internal.utility.a_2

/**
 * 排行榜
 * The fragment contains 3 fragments of 日级排行, 周级排行, 总排行
 */
class BoardTabsFragment : BaseFragment() {

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // fragments
        val dayFragment = DailyBoardFragment()
        val sumFragment = WeeklyBoardFragment()
        val allFragment = AllBoardFragment()
        // Clearing first keeps the list at three pages when the view is recreated; without it a
        // second onViewReady would leave six.
        fragments.clear()
        fragments.add(dayFragment)
        fragments.add(sumFragment)
        fragments.add(allFragment)

        // titles
        val titles = ArrayList<CharSequence>()
        // Title order must match page order: index 0 is daily, 1 is weekly and 2 is all-time.
        titles.add(a_2.h(R.string.board_daily_board))
        titles.add(a_2.h(R.string.board_week_board))
        titles.add(a_2.h(R.string.board_summed_board))

        // adapter
        val adapter = GiftPagerAdapter(childFragmentManager, fragments, titles)

        // view pager
        var viewPager = findViewCached(LanlingR.id.view_pager) as ViewPager
        viewPager.adapter = adapter
        viewPager = findViewCached(LanlingR.id.view_pager) as ViewPager
        // With three pages, a limit of 3 keeps every other page alive, so switching tabs does not
        // recreate a board.
        viewPager.offscreenPageLimit = fragments.size

        val selectColor = a_2.e(R.color.board_rich_tab_select_text_color)
        val normalColor = a_2.e(R.color.board_tab_normal_text_color)
        val context = requireContext()
        var magicIndicator = findViewCached(LanlingR.id.magic_indicator) as MagicIndicator?
        viewPager = findViewCached(LanlingR.id.view_pager) as ViewPager

        // custom bg
        magicIndicator?.setBackgroundResource(R.drawable.round_indicator_bg)

        // set navigator
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = ClipTabAdapter(titles, selectColor, normalColor, viewPager)
        magicIndicator?.navigator = commonNavigator

        // bind indicator and view pager
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rich_board_wrapper, container, false) // 3 tab of daily/weekly/all
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed layout and must not be handed out after a new view
        // is inflated.
        viewCache?.clear()
    }

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    var viewCache: HashMap<Int, View?>? = null
    val fragments: MutableList<BaseFragment> = ArrayList()

}
