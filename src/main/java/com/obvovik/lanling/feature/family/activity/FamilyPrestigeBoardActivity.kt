/*
 * Shows a family's prestige rankings on three pages (day, week and total). Each page's fragment
 * gets the family id from the intent under key_family_id, and a clip-style tab strip sits above
 * the pager. Titles and fragments share one index order, which both the pager adapter and the tab
 * adapter rely on. A page change listener receives the activity and the fragment list, and the
 * block passed along with back finishes the activity.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.client.core.feature.family.fragment.prestige.DayBoardFragment
import app.client.core.feature.family.fragment.prestige.SumBoardFragment
import app.client.core.feature.family.fragment.prestige.WeekBoardFragment
import app.common.main.ui.base.BaseActivity
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import d.a.a.r.tab.ClipTabAdapter
import app.family.handler.FamilyPrestigeBoardPageListener
import common.view.indicator.BindHelper
import kotlinx.android.synthetic.main.family_prestige_board_activity.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

public class FamilyPrestigeBoardActivity : BaseActivity() {

    /**
     * Setup runs in onCreate after super. The two activities above use
     * onCreateSafelyAfterAppFinishInit instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTranslucent()

        setContentView(R.layout.family_prestige_board_activity)
        // This key differs from the family_id key used by the member and mute screens; the
        // fragments receive it under the same key_family_id name.
        val familyId = intent.getStringExtra("key_family_id")

        val fragmentFamilyTab = ArrayList<BaseFragment>()
        fragmentFamilyTab.add(DayBoardFragment())
        fragmentFamilyTab.add(WeekBoardFragment())
        fragmentFamilyTab.add(SumBoardFragment())
        for (fragment in fragmentFamilyTab) {
            val args = Bundle()
            args.putString("key_family_id", familyId)
            fragment.arguments = args
        }

        val titles = listOf(a_2.h(R.string.family_prestige_day_board), a_2.h(R.string.family_prestige_week_board), a_2.h(R.string.family_prestige_sum_board))
        // 设置适配器
        val pagerAdapter = GiftPagerAdapter(supportFragmentManager, fragmentFamilyTab, titles)
        view_pager.apply {
            adapter = pagerAdapter
            // A limit of 3 keeps all three board pages alive, and setCurrentItem(0) opens the
            // screen on the day board.
            offscreenPageLimit = fragmentFamilyTab.size
            setCurrentItem(0)
            // The listener gets the same list the pager adapter shows, so index 0 is the day
            // board, 1 the week board and 2 the total board.
            addOnPageChangeListener(FamilyPrestigeBoardPageListener(this@FamilyPrestigeBoardActivity, fragmentFamilyTab))
        }

        // Selected and unselected tab text colours, passed to ClipTabAdapter in that order.
        val selectColor = a_2.e(R.color.prestige_board_love_select_text_color)
        val normalColor = a_2.e(R.color.board_tab_normal_text_color)
        val indicator = magic_indicator
        val viewPager = view_pager
        indicator?.setBackgroundResource(R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(this@FamilyPrestigeBoardActivity)
        // Adjust mode makes the navigator spread the three tabs across the indicator width instead
        // of laying them out for scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = ClipTabAdapter(titles, selectColor, normalColor, viewPager)
        indicator?.navigator = commonNavigator
        // Links the indicator to the same view_pager that the tab adapter was given, even though
        // indicator is handled as nullable above.
        BindHelper.bindViewPager(indicator, viewPager)
        a_2.a(back) {
            finish()
        }
    }

}
