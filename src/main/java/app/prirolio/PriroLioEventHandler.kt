/*
 * Handles two bus events on the main thread for the activity it was built with. A type-list event
 * turns each supported dress category into a page fragment and a tab title, then wires both into
 * the tab indicator and the ViewPager. A preview event sends a special effect to the activity's
 * own preview routine, and anything else replaces the activity's current preview dialog with a new
 * one.
 */
package app.prirolio

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.prirolio.DressPreviewEvent
import com.obvovik.lanling.event.prirolio.PriroLioTypeListEvent
import com.obvovik.lanling.feature.prirolio.PriroLioActivity
import com.obvovik.lanling.feature.prirolio.bean.SpecialEffectBean

import app.prirolio.list2.PriroLioListFragment
import app.prirolio.list2.MountFragment
import app.prirolio.list2.EntryEffectFragment
import app.prirolio.preview.PriroLioPreviewDialog

import app.base.GiftPagerAdapter
import d.a.a.r.tab.PaddedScaleTabAdapter

import net.lucode.hackware.magicindicator.ViewPagerHelper

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PriroLioEventHandler(val activity: PriroLioActivity) : SimpleEventHandler() {

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PriroLioTypeListEvent) {
        // Fragments and tab titles are always appended together, so the title at index i always
        // belongs to the fragment at index i; both adapters rely on that pairing.
        val selectFragment = ArrayList<Fragment>()
        val selectShopType = ArrayList<String>()

        // A null dressList leaves both lists empty, and any type other than the three below is
        // skipped, so it gets no tab and no page.
        event.dressList?.forEach {

            when(it.type) {
                "head_frame" -> {
                    // Each page reads its category bean back from the "typeBean" argument.
                    val bundle = Bundle()
                    bundle.putSerializable("typeBean",it)

                    val fragment = PriroLioListFragment()
                    fragment.arguments = bundle

                    selectFragment.add(fragment)
                    selectShopType.add(it.name)
                }

                "mount" -> {
                    val bundle = Bundle()
                    bundle.putSerializable("typeBean",it)

                    val fragment = MountFragment()
                    fragment.arguments = bundle

                    selectFragment.add(fragment)
                    selectShopType.add(it.name)
                }

                "entry_special_effect" -> {
                    val bundle = Bundle()
                    bundle.putSerializable("typeBean",it)

                    val fragment = EntryEffectFragment()
                    fragment.arguments = bundle

                    selectFragment.add(fragment)
                    selectShopType.add(it.name)
                }
            }
        }

        val magicIndicator = activity.findViewById<MagicIndicator>(R.id.indicator_dress)
        val viewpager = activity.findViewById<ViewPager>(R.id.viewpager_dress)
        // Tabs are built only when the indicator view exists; the pager adapter below is still set
        // as long as the pager view exists.
        magicIndicator?.run {
            val commonNavigator = CommonNavigator(context)
            // With adjust mode off, the tabs are not spread evenly across the indicator width.
            commonNavigator.isAdjustMode = false
            val clickView = PaddedScaleTabAdapter(selectShopType, viewpager)
            commonNavigator.adapter = clickView
            this.navigator = commonNavigator
            ViewPagerHelper.bind(this, viewpager)
        }

        val shopTypeAdapter = GiftPagerAdapter(activity.supportFragmentManager, selectFragment, selectShopType.toList())
        activity.findViewById<ViewPager>(R.id.viewpager_dress)?.run {
            // The limit equals the page count, so every category page stays alive once created;
            // for example, 3 categories give a limit of 3, which keeps all 3 pages.
            offscreenPageLimit = selectFragment.size
        }
        activity.findViewById<ViewPager>(R.id.viewpager_dress)?.adapter = shopTypeAdapter
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DressPreviewEvent) {
        if (event.baseDressBean is SpecialEffectBean) {
            PriroLioActivity.previewSpecialEffect(activity, event.baseDressBean as SpecialEffectBean)
        } else {
            // Only one preview dialog is kept: the one stored on the activity is dismissed before
            // the new one replaces it.
            activity.previewDialog?.dismissDialog()
            val baseDressBean = event.baseDressBean
            val intent = Bundle()
            val dialog = PriroLioPreviewDialog()
            // The dialog reads the bean back from the "dressBean" argument.
            intent.putSerializable("dressBean", baseDressBean)
            dialog.arguments = intent
            activity.previewDialog = dialog
            activity.previewDialog?.showDialog(activity.supportFragmentManager ?: return, "javaClass")
        }
    }
}
