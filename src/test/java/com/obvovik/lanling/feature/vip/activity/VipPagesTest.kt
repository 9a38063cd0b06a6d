/*
 * Tests the VIP pages reached from the mine tab's VIP row. One test buys a product: a user who is
 * not a VIP gets the product list, places an unpaid WeChat order, and the test marks it paid.
 * After that the row opens the VIP page with a one-month term. The other two tests start with a
 * VIP stored on the server. They toggle hiding visits in the privilege settings, then visit a
 * followed user, and check that the visit is stored as hidden and shows marked among the user's
 * footprints. mineTabKnowingTheVip refreshes the app's VIP state by opening the user's own
 * profile.
 */
package com.obvovik.lanling.feature.vip.activity

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity
import com.obvovik.lanling.start.AppTest
import lanling.server.ChatPagesEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The VIP pages as the mine tab's VIP row opens them: the VIP list for one who is no VIP, else one's VIP page. */
class VipPagesTest : AppTest() {

    /**
     * A new user for each test, set in newUser.
     */
    private var uid = ""

    @Before
    fun newUser() {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
    }

    @After
    fun notVip() {
        // UserExtra is a singleton that outlives a test, so the VIP type and visit hiding are
        // reset after each one.
        UserExtra.getInstance().vipType = ""
        UserExtra.getInstance().hideVisit = false
    }

    /** The mine tab of the user started. */
    private fun mineTab(main: MainActivity): View {
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        // The mine tab is page 4; its fragment's view is created after the page is selected, so
        // the test waits for both.
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        return (pager.adapter as GiftPagerAdapter).getItem(4).requireView()
    }

    /** The order of a VIP product stays unpaid (the payment services here answer so); once paid, it makes its level's VIP for its term. */
    @Test
    fun aVipProductsOrderOncePaidMakesTheVipForItsTerm() {
        // one who is no VIP: the mine tab's VIP row opens the VIP list
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        tap(mineTab(main).findViewById(R.id.my_vip_layout)!!)
        val list = follow(main, VipProductListActivity::class.java)
        var products: RecyclerView? = null
        // Waits until the list has laid out at least one product row.
        idleUntil { products = list.findViewById(R.id.product_recyclerview); (products?.childCount ?: 0) > 0 }
        products!!.getChildAt(0).findViewById<View>(R.id.background)!!.performClick()
        // Runs the click's posted work, so the buy screen's intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        val buy = open(VipBuyActivity::class.java, intent)

        buy.findViewById<View>(R.id.wechat_pay_radio_check)!!.performClick()
        buy.findViewById<View>(R.id.button)!!.performClick()
        // Re-reads the server's orders on each call, keeping only this user's.
        val mine = { server.coins.orders.values.filter { it.getString("uid") == uid } }
        idleUntil { mine().isNotEmpty() }
        // single fails the test if the purchase made no order or more than one.
        val order = mine().single()
        // The first product row is the one-month VIP.
        assertEquals("vip-1个月", order.getString("productId"))
        assertFalse(order.getBoolean("paid"))

        // the payment service's word, which only a test gives here
        server.coins.paid(server.store, server.coins.orders.entries.single { it.value === order }.key)
        // The app learns the new VIP type only from the profile answer, so the profile is opened
        // before the row is tapped again.
        val tab = mineTabKnowingTheVip(main, "vip")
        // the VIP row again, a while later: it takes one tap in 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tap(tab.findViewById(R.id.my_vip_layout)!!)
        val vip = follow(main, VipMineActivity::class.java)
        idleUntil { vip.findViewById<TextView>(R.id.end_date_desc)!!.text.isNotEmpty() }
        assertEquals("会员特权", vip.findViewById<TextView>(R.id.privilege_overview)!!.text.toString())
        // A one-month order paid today ends one month from today's date.
        assertTrue(vip.findViewById<TextView>(R.id.end_date_desc)!!.text.contains(java.time.LocalDate.now().plusMonths(1).toString()))
    }

    /** The mine tab of the user started; its profile row opens one's own profile, whose answer carries the VIP. */
    private fun mineTabKnowingTheVip(main: MainActivity, vipType: String): View {
        val mine = mineTab(main)
        tap(mine.findViewById(R.id.edit_tip)!!)
        follow(main, UserProfileActivity::class.java)
        // Passes once the profile answer has set UserExtra's vipType to the expected level.
        idleUntil { UserExtra.getInstance().vipType == vipType }
        return mine
    }

    @Test
    fun aVipKeptByTheServerOpensTheirVipPageWithItsTermAndItsPrivilegeSettingsAreKept() {
        // a VIP the store keeps, as a paid order leaves it
        ChatPagesEndpoints.of(server).vipTypes[uid] = "vip"
        ChatPagesEndpoints.of(server).vipEndDates[uid] = "2027-01-31"
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        val mine = mineTabKnowingTheVip(main, "vip")
        tap(mine.findViewById(R.id.my_vip_layout)!!)
        val vip = follow(main, VipMineActivity::class.java)
        idleUntil { vip.findViewById<TextView>(R.id.end_date_desc)!!.text.isNotEmpty() }
        assertEquals("会员特权", vip.findViewById<TextView>(R.id.privilege_overview)!!.text.toString())
        assertTrue(vip.findViewById<TextView>(R.id.end_date_desc)!!.text.contains("2027-01-31"))

        // The settings menu item opens PrivilegeSettingActivity.
        shadowOf(vip).clickMenuItem(R.id.setting)
        val settings = open(PrivilegeSettingActivity::class.java, shadowOf(vip).nextStartedActivity)
        tap(settings.findViewById<SwitchCompat>(R.id.hide_visit_switch)!!)
        idleUntil { server.store.profiles[uid]!!["hide_footprint"] == "true" }
        assertEquals("true", server.store.profiles[uid]!!["hide_footprint"])
        // Only the footprint setting changes; distance hiding stays "false".
        assertEquals("false", server.store.profiles[uid]!!["hide_distance"])
    }

    @Test
    fun aSuperVipWhoHidesTheirVisitsIsLeftOffTheHostsVisitorsAndSeesTheVisitMarkedHidden() {
        val host = server.store.addUser("阿明", "MAN", 25).uid
        // The user follows the host, so the host is the only row in the follow list.
        server.store.follow(uid, host)
        // "svip" is the level used here, with hiding visits turned on.
        ChatPagesEndpoints.of(server).vipTypes[uid] = "svip"
        ChatPagesEndpoints.of(server).vipEndDates[uid] = "2027-01-31"
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        val mine = mineTabKnowingTheVip(main, "svip")
        tap(mine.findViewById(R.id.my_vip_layout)!!)
        val vip = follow(main, VipMineActivity::class.java)
        shadowOf(vip).clickMenuItem(R.id.setting)
        val settings = open(PrivilegeSettingActivity::class.java, shadowOf(vip).nextStartedActivity)
        tap(settings.findViewById<SwitchCompat>(R.id.hide_visit_switch)!!)
        idleUntil { server.store.profiles[uid]!!["hide_footprint"] == "true" }

        // the followed user's page, from the mine tab's follow list
        tap(mine.findViewById(R.id.clFollow)!!)
        val list = follow(main, FriendListActivity::class.java)
        // The follow list is the second page of the friend list's pager.
        val follows = (list.findViewById<ViewPager>(R.id.view_pager)!!.adapter as GiftPagerAdapter).getItem(1).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { follows.adapter!!.itemCount == 1 && follows.getChildAt(0) != null }
        follows.getChildAt(0).performClick()
        follow(list, UserActivity::class.java)
        val visits = ChatPagesEndpoints.of(server).visits
        // Opening the host's page records a visit by this user on the server.
        idleUntil { visits.any { it.visitorUid == uid } }
        // single also proves that the visit was recorded only once.
        assertTrue(visits.single().hidden)

        // the visit shows among one's footprints, marked hidden
        tap(mine.findViewById(R.id.visitor_layout)!!)
        val history = follow(main, VisitorHistoryActivity::class.java)
        val pages = history.findViewById<ViewPager>(R.id.view_pager)!!
        // The footprints list is the history's second page.
        pages.currentItem = 1
        // Read again on each check, because the page's fragment view may not exist yet.
        val footprints = { (pages.adapter as GiftPagerAdapter).getItem(1).view?.findViewById<RecyclerView>(R.id.recycler_view) }
        idleUntil { (footprints()?.adapter?.itemCount ?: 0) == 1 && footprints()!!.getChildAt(0) != null }
        // The footprint row shows its hidden marker.
        assertTrue(footprints()!!.getChildAt(0).findViewById<View>(R.id.hide_visit)!!.isShown)
    }
}
