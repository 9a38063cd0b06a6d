package com.obvovik.lanling.feature.vip.activity

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import java.time.Duration
import lanling.server.ApiServer
import lanling.server.ChatPagesEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The VIP pages as the mine tab's VIP row opens them (Router.openVipProductList). */
@RunWith(RobolectricTestRunner::class)
class VipPagesTest {

    private lateinit var server: ApiServer
    private var uid = ""

    @Before
    fun setUp() {
        server = ApiServer()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
        UserExtra.getInstance().vipType = ""
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(40)
        }
    }

    private fun openVipList(): VipProductListActivity {
        val mine = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.getInstance().openVipProductList(mine, "mine", "")
        return Robolectric.buildActivity(VipProductListActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
    }

    @Test
    fun aVipProductIsOrderedAndTheOrderStaysUnpaid() {
        val list = openVipList()
        var products: RecyclerView? = null
        idleUntil { products = list.findViewById(R.id.product_recyclerview); (products?.childCount ?: 0) > 0 }
        products!!.getChildAt(0).findViewById<View>(R.id.background)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        val buy = Robolectric.buildActivity(VipBuyActivity::class.java, intent).setup().get()

        buy.findViewById<View>(R.id.wechat_pay_radio_check)!!.performClick()
        buy.findViewById<View>(R.id.button)!!.performClick()
        idleUntil { server.coins.orders.isNotEmpty() }
        val order = server.coins.orders.values.single()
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
        val mine = Robolectric.buildActivity(VipMineActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idleUntil { mine.findViewById<android.widget.TextView>(R.id.privilege_overview)!!.text.isNotEmpty() }
        assertEquals("会员特权", mine.findViewById<android.widget.TextView>(R.id.privilege_overview)!!.text.toString())

        shadowOf(mine).clickMenuItem(R.id.setting)
        val settings = Robolectric.buildActivity(PrivilegeSettingActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        settings.findViewById<SwitchCompat>(R.id.hide_visit_switch)!!.performClick()
        idleUntil { server.store.profiles[uid]!!["hide_footprint"] == "true" }
        assertEquals("true", server.store.profiles[uid]!!["hide_footprint"])
        assertEquals("false", server.store.profiles[uid]!!["hide_distance"])
    }
}
