package com.obvovik.lanling.feature.nordanix

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.nordanix.NewUserNordaNixDialog
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity
import com.obvovik.lanling.start.AppTest
import lanling.server.CoinCallEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class NordaNixTest : AppTest() {

    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun text(dialog: DialogFragment?, id: Int) = dialog?.view?.findViewById<TextView>(id)?.text?.toString()

    /** N1: a new user opens the coin shop from the mine tab; the shop offers the store's gift pack, whose order stays unpaid. */
    @Test
    fun theCoinShopOffersTheStoresGiftPackAndItsOrderStaysUnpaid() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        synchronized(server.coins) {
            server.coins.giftPacks["coin_list"] = CoinCallEndpoints.GiftPack("coin_300", "", "首充30元得300金币",
                listOf("300金币", "玫瑰×3", "头像框7天"))
        }
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.charge_layout)?.isShown == true }
        tap(main.findViewById(R.id.charge_layout)!!)
        val shop = follow(main, CoinProductListAndBalanceActivity::class.java)
        idleUntil { text(shown<NewUserNordaNixDialog>(shop), R.id.tvProductDesc) == "首充30元得300金币" }
        val pack = shown<NewUserNordaNixDialog>(shop)!!
        assertEquals(listOf("300金币", "玫瑰×3", "头像框7天"), listOf(R.id.tvOneGift, R.id.tvTwoGift, R.id.tvThreeGift).map { text(pack, it) })

        tap(pack.requireView().findViewById(R.id.ali_pay)!!)
        tap(pack.requireView().findViewById(R.id.nowPay)!!)
        idleUntil { shown<NewUserNordaNixDialog>(shop) == null }
        val order = synchronized(server.coins) { server.coins.orders.values.single { it.getString("uid") == uid } }
        assertEquals("coin_300", order.getString("productId"))
        assertFalse(order.getBoolean("paid"))
    }
}
