/*
 * Hosts the three board pages in a ViewPager, with a MagicIndicator tab strip above it. The daily,
 * weekly and all fragments and their title strings are built as parallel lists, so position n in
 * one list matches position n in the other. Both the pager adapter and the tab adapter read these
 * lists.
 */
package love.board.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import d.a.a.r.tab.ClipTabAdapter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R as LanlingR
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

internal class LoveBoardWrapperFragment : BaseFragment() {

    private val fragments = mutableListOf<BaseFragment>()

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // The list is cleared first so that a recreated view does not append a second set of
        // pages.
        fragments.clear()
        fragments.add(DailyBoardFragment())
        fragments.add(WeeklyBoardFragment())
        fragments.add(AllBoardFragment())
        val list = mutableListOf<CharSequence>()
        list.add(a_2.h(R.string.board_daily_board))
        list.add(a_2.h(R.string.board_week_board))
        list.add(a_2.h(R.string.board_summed_board))
        requireView().findViewById<ViewPager>(LanlingR.id.view_pager).apply {
            adapter = GiftPagerAdapter(childFragmentManager, fragments, list)
            // With three pages, a limit of three keeps every page's fragment retained while it is
            // off screen.
            offscreenPageLimit = fragments.size
        }
        val selectColor = a_2.e(R.color.board_love_tab_select_text_color)
        val normalColor = a_2.e(R.color.board_tab_normal_text_color)
        val context = requireContext()
        val magicIndicator = requireView().findViewById<MagicIndicator>(LanlingR.id.magic_indicator)
        val viewPager = requireView().findViewById<ViewPager>(LanlingR.id.view_pager)
        magicIndicator?.setBackgroundResource(R.drawable.round_indicator_bg)
        val navigator = CommonNavigator(context).apply {
            // Adjust mode spreads the tabs evenly across the indicator's width.
            isAdjustMode = true
            adapter = ClipTabAdapter(list, selectColor, normalColor, viewPager)
        }
        magicIndicator?.navigator = navigator
        // Links pager scrolling and selection to the indicator, so the highlighted tab follows the
        // current page.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_love_board_wrapper, container, false)
    }
}
