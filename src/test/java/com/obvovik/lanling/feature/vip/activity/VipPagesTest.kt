package com.obvovik.lanling.feature.vip.activity

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.AppTest
import lanling.server.ChatPagesEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The VIP pages as the mine tab's VIP row opens them (Router.openVipProductList). */
class VipPagesTest : AppTest() {

    private var uid = ""

    @Before
    fun newUser() {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
    }

    @After
    fun notVip() {
        UserExtra.getInstance().vipType = ""
    }

    private fun openVipList(): VipProductListActivity {
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        Router.getInstance().openVipProductList(main, "mine", "")
        return follow(main, VipProductListActivity::class.java)
    }

    @Test
    fun aVipProductIsOrderedAndTheOrderStaysUnpaid() {
        val list = openVipList()
        var products: RecyclerView? = null
        idleUntil { products = list.findViewById(R.id.product_recyclerview); (products?.childCount ?: 0) > 0 }
        products!!.getChildAt(0).findViewById<View>(R.id.background)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        val buy = open(VipBuyActivity::class.java, intent)

        buy.findViewById<View>(R.id.wechat_pay_radio_check)!!.performClick()
        buy.findViewById<View>(R.id.button)!!.performClick()
        val mine = { server.coins.orders.values.filter { it.getString("uid") == uid } }
        idleUntil { mine().isNotEmpty() }
        val order = mine().single()
        assertEquals("vip-1个月", order.getString("productId"))
        assertFalse(order.getBoolean("paid"))
    }

    @Test
    fun aVipOpensTheirVipPageAndItsPrivilegeSettingsAreKept() {
        // only a paid order makes a VIP; the payment services here answer unpaid
        ChatPagesEndpoints.of(server).vipTypes[uid] = "vip"
        UserExtra.getInstance().vipType = "vip"
        val list = openVipList()
        shadowOf(list).clickMenuItem(R.id.mine)
        val mine = open(VipMineActivity::class.java, shadowOf(list).nextStartedActivity)
        idleUntil { mine.findViewById<android.widget.TextView>(R.id.privilege_overview)!!.text.isNotEmpty() }
        assertEquals("会员特权", mine.findViewById<android.widget.TextView>(R.id.privilege_overview)!!.text.toString())

        shadowOf(mine).clickMenuItem(R.id.setting)
        val settings = open(PrivilegeSettingActivity::class.java, shadowOf(mine).nextStartedActivity)
        settings.findViewById<SwitchCompat>(R.id.hide_visit_switch)!!.performClick()
        idleUntil { server.store.profiles[uid]!!["hide_footprint"] == "true" }
        assertEquals("true", server.store.profiles[uid]!!["hide_footprint"])
        assertEquals("false", server.store.profiles[uid]!!["hide_distance"])
    }
}
