/*
 * Shows a screen with two tabs, visitors and footprints, held in a ViewPager with a tab indicator,
 * plus an open-VIP bar whose visibility follows a pending flag. Setup runs in
 * onCreateSafelyAfterAppFinishInit in a fixed order: layout, toolbar, title, pager, VIP bar, click
 * and page listeners, event handler, and finally a VisitorReadEvent post. refreshVipEntry lets
 * other code re-run the VIP bar check on a given activity.
 */
package com.obvovik.lanling.feature.visitor

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.user.VisitorReadEvent
import com.obvovik.lanling.feature.user.model.UserExtra

import app.client.core.feature.visitor.OpenVipClickListener
import app.client.core.feature.visitor.VisitorEventHandler
import app.client.core.feature.visitor.VisitorPageChangeListener
import app.client.core.feature.visitor.fragment.FootprintFragment
import app.client.core.feature.visitor.fragment.VisitorListFragment
import app.common.main.ui.base.BaseActivity
import app.base.GiftPagerAdapter
import d.a.a.r.tab.PaddedScaleTabAdapter

import net.lucode.hackware.magicindicator.ViewPagerHelper

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class VisitorHistoryActivity : BaseActivity() {
    val lock = Any()

    /**
     * Removed from the pager in onDestroy when it is non-null.
     */
    var pageChangeListener: ViewPager.OnPageChangeListener? = null

    companion object {
        /**
         * JvmStatic makes this callable from Java as a static method on the class.
         */
        @JvmStatic
        fun refreshVipEntry(activity: VisitorHistoryActivity) {
            activity.refreshOpenVipVisibility()
        }
    }

    fun refreshOpenVipVisibility() {
        val vipLayout = findViewById<LinearLayout>(id.ll_open_vip)
        // The bar is hidden while pendingFlag is set and shown otherwise.
        vipLayout.visibility = if (UserExtra.getInstance().pendingFlag) View.GONE else View.VISIBLE
    }

    fun initViewPager() {
        // These titles feed both the tab indicator and the pager adapter, and their order matches
        // the two fragments added below.
        val titles = listOf(*arrayOf(getString(R.string.visitor_tab_title), getString(R.string.visitor_footprint_tab_title)))
        val fragments = ArrayList<Fragment>()

        val magicIndicator = findViewById<MagicIndicator>(id.toolbar_tab_layout)
        val viewPager = findViewById<ViewPager>(id.view_pager)

        // If the indicator is missing from the layout, the pager still gets its fragments, just
        // without a tab strip.
        if (magicIndicator != null) {
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = PaddedScaleTabAdapter(titles, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        fragments.add(VisitorListFragment())
        fragments.add(FootprintFragment())

        val adapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)

        // The limit equals the fragment count, 2, so the other page stays created and switching
        // tabs does not rebuild it.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = adapter
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        // The layout must be set before the findViewById calls below, which all look up views from
        // it.
        setContentView(R.layout.activity_visitor_history)
        initToolbar()
        title = getString(R.string.visitor_mine)
        initViewPager()
        refreshOpenVipVisibility()
        findViewById<Button>(id.btn_opne_vip).setOnClickListener(OpenVipClickListener(this))
        findViewById<ViewPager>(id.view_pager).addOnPageChangeListener(VisitorPageChangeListener(this))
        AppEventBus.bindContainerAndHandler(this, VisitorEventHandler(this))
        // This is posted last, after the pager, listeners and event handler are in place.
        VisitorReadEvent().post()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skipped when the field was never set.
        if (pageChangeListener != null) {
            findViewById<ViewPager>(id.view_pager).removeOnPageChangeListener(pageChangeListener!!)
        }
    }
}
