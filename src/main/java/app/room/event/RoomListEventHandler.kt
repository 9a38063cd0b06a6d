/*
 * EventBus subscriber for RoomListFragment. A RoomTagsEvent that matches the fragment's request
 * tag fills the parallel titles and fragments lists. It then wires a CommonNavigator tab indicator
 * and a TitledPagerAdapter onto the pager. A VerifyResultEvent, handled on the main thread, turns
 * the verification result into a toast, the room profile editor or the full verification dialog.
 */
package app.room.event

import base.toast.ToastManager as ToastHelper
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.RoomTagsEvent
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.room.activity.RoomListFragment
import com.obvovik.lanling.feature.room.fragment.AVRoomFollowSublistFragment
import com.obvovik.lanling.feature.room.fragment.AVRoomSublistFragment
import com.obvovik.lanling.router.Router
import d.a.a.r.tab.ScaleTabAdapter
import app.base.GiftPagerAdapter as TitledPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import org.greenrobot.eventbus.Subscribe as l
import org.greenrobot.eventbus.ThreadMode

class RoomListEventHandler(private val fragment: RoomListFragment) : SimpleEventHandler() {
    @l
    fun onEvent(event: RoomTagsEvent) {
        // Tag results from other requests are ignored, so each fragment builds tabs only from its
        // own request.
        if (!event.isFromThisRequestTag(fragment.requestTag)) {
            return
        }
        fragment.apply {
            // titles and fragments must stay index-aligned: page i shows fragments[i] under
            // titles[i]. This first page is created with an empty tag name.
            titles.add("\u63a8\u8350")
            fragments.add(AVRoomSublistFragment.newInstance(""))
            // Adds one page per tag, keyed by tag.name and labelled with tag.desc. These pages sit
            // between the fixed first page and the fixed follow page at the end.
            for (tag in event.tags) {
                titles.add(tag.desc)
                fragments.add(AVRoomSublistFragment.newInstance(tag.name))
            }
            titles.add("\u5173\u6ce8")
            fragments.add(AVRoomFollowSublistFragment())

            val tabLayout = viewBinding.indicator
            val tabViewPager = viewBinding.pager
            tabLayout?.run {
                CommonNavigator(context).run {
                    setAdjustMode(false)
                    adapter = ScaleTabAdapter(titles, tabViewPager)
                    navigator = this
                }
                // Binds the indicator to the pager
                ViewPagerHelper.bind(this, tabViewPager)
            }

            val pagerAdapter = TitledPagerAdapter(childFragmentManager, fragments, titles)
            tabViewPager.run {
                // The listener forwards selections to the same adapter instance that is set as the
                // pager's adapter on the next line.
                addOnPageChangeListener(RoomListPageListener(fragment, pagerAdapter))
                adapter = pagerAdapter
                // Keeps every page alive: with 3 tags there are 5 pages, so the limit is 5 and no
                // page is destroyed while swiping.
                offscreenPageLimit = fragments.size
                currentItem = 0
            }
        }

    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerifyResultEvent) {
        when (event.result) {
            "verifying" -> ToastHelper.getInstance().show(
                "\u5b9e\u540d\u8ba4\u8bc1\u6b63\u5728\u5ba1\u6838\u4e2d",
                true
            )
            "success" -> {
                // The profile editor opens only while the fragment is attached to an activity.
                if (fragment.activity != null) {
                    Router.getInstance().openRoomProfileEdit(fragment.activity!!, "")
                }

            }
            "failed", "unverified" -> RoomListFragment.showFullVerifyDialog(fragment)
            else -> {

            }
        }
    }
}
