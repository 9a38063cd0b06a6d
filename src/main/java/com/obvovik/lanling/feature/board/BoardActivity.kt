/*
 * Builds the rankings screen once at creation. It puts three fragments into a ViewPager and
 * mirrors the pager with a tab indicator built from the same titles list. It then hands page
 * changes to BoardPageChangeListener and the two buttons to BoardClickListener. The titles must
 * stay in the same order as fragments, because the pager adapter and the tab adapter both pair
 * them by index.
 */
package com.obvovik.lanling.feature.board

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.board.BoardPageChangeListener
import app.board.goddess.GoddessBoardWrapperFragment
import app.board.rich.BoardTabsFragment
import app.common.main.ui.base.BaseActivity
import d.a.a.r.tab.BoardScaleTabAdapter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import love.board.ui.LoveBoardWrapperFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.BoardClickListener

/**
 * The rankings as the fate tab's top-3 opens them: the love, goddess and rich boards as pages under
 * their tabs, the background following the page shown; back closes, rules opens the rules page.
 */
class BoardActivity : BaseActivity() {

    /** The pages in tab order: love, goddess, rich. */
    val fragments: List<BaseFragment> = listOf(LoveBoardWrapperFragment(), GoddessBoardWrapperFragment(), BoardTabsFragment())

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_board)
        // The strings run in the same order as fragments: love, goddess, rich.
        val titles = listOf<CharSequence>(a_2.h(R.string.board_love_board), a_2.h(R.string.board_goddess_board),
            a_2.h(R.string.board_rich_board))
        val viewPager = findViewById<ViewPager>(R.id.view_pager)!!
        viewPager.adapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
        // With 3 pages, a limit of 3 keeps every page's view alive on both sides, so switching
        // tabs never rebuilds a board.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.addOnPageChangeListener(BoardPageChangeListener(this))
        val indicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        indicator?.navigator = CommonNavigator(this).apply {
            // In adjust mode the navigator spreads the tabs evenly across its width instead of
            // letting them scroll.
            isAdjustMode = true
            adapter = BoardScaleTabAdapter(titles, viewPager)
        }
        // Links the indicator to the pager's scrolling, so a swipe moves the tab highlight.
        ViewPagerHelper.bind(indicator, viewPager)
        // The int tells the shared listener which button it serves: 0 for back, 1 for rules.
        findViewById<View>(R.id.back)?.setOnClickListener(BoardClickListener(0, this))
        findViewById<View>(R.id.rule)?.setOnClickListener(BoardClickListener(1, this))
    }
}
