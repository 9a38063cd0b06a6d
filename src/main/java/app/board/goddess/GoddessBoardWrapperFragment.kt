/*
 * Hosts the three goddess board pages (daily, weekly and summed) in a ViewPager with a tab strip
 * above it. afterViewCreated rebuilds the page list, sets the pager adapter, and then hangs a
 * CommonNavigator on the MagicIndicator and binds it to the same pager. Both views are found
 * through a per-id cache, which onDestroyView empties so that a recreated view is never served
 * references from the old one.
 */
package app.board.goddess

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
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class GoddessBoardWrapperFragment : BaseFragment() {
    private var cachedViews: MutableMap<Int, View?>? = null
    private val fragments: MutableList<BaseFragment> = mutableListOf()

    override fun afterViewCreated(view: View, savedInstanceState: Bundle?) {

        // The list field outlives the view, so clearing it first stops pages from piling up, for
        // example to six, when the view is created a second time.
        fragments.clear()
        fragments.add(DailyGoddessBoardFragment())
        fragments.add(WeekGoddessBoardFragment())
        fragments.add(AllGoddessBoardFragment())

        val titles = mutableListOf<CharSequence>()
        titles.add(a_2.h(R.string.board_daily_board))
        titles.add(a_2.h(R.string.board_week_board))
        titles.add(a_2.h(R.string.board_summed_board))

        val adapter = GiftPagerAdapter(childFragmentManager, fragments, titles)
        (findCachedView(com.obvovik.lanling.R.id.view_pager) as ViewPager).adapter = adapter
        (findCachedView(com.obvovik.lanling.R.id.view_pager) as ViewPager).offscreenPageLimit = fragments.size

        val selectedColor = a_2.e(R.color.board_girl_tab_selected_text_color)
        val normalColor = a_2.e(R.color.board_tab_normal_text_color)
        val context = requireContext()

        (findCachedView(com.obvovik.lanling.R.id.magic_indicator) as MagicIndicator?)?.let { indicator ->
            indicator.setBackgroundResource(R.drawable.round_indicator_bg)
            val commonNavigator = CommonNavigator(context)
            // Adjust mode spreads the tabs over the full width of the strip.
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = ClipTabAdapter(titles, selectedColor, normalColor,
                findCachedView(com.obvovik.lanling.R.id.view_pager) as ViewPager?)
            indicator.navigator = commonNavigator
        }
        // The binding passes the pager's scrolling and selection to the indicator, so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(findCachedView(com.obvovik.lanling.R.id.magic_indicator) as MagicIndicator?,
            findCachedView(com.obvovik.lanling.R.id.view_pager) as ViewPager?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goddess_board_wrapper, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews?.clear()
    }

    /**
     * A null result is stored as well, but a stored null reads the same as a miss, so a missing id
     * is looked up again on each call. Before the view exists, view is null and nothing is found.
     */
    private fun findCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = mutableMapOf()
        }
        var v = cachedViews!![id]
        if (v == null) {
            v = view?.findViewById<View>(id)
            cachedViews!![id] = v
        }
        return v
    }
}
