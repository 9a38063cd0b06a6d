/*
 * Covers the new-user gift pack in the coin shop and the WeChat deep link dialog. shown returns
 * the first fragment of the given dialog type, and text reads a TextView's text from a dialog's
 * view, giving null when the dialog, its view or the view is absent, so waits can poll before a
 * dialog exists. openLink starts the app as the user, resolves the link through the package
 * manager and opens DeepLinkDialogActivity with the class that resolved.
 */
package com.obvovik.lanling.feature.nordanix

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.client.feature.contact.dialog.WeChatContactDialog
import app.nordanix.NewUserNordaNixDialog
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity
import com.obvovik.lanling.start.AppTest
import lanling.server.CoinCallEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class NordaNixTest : AppTest() {

    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun text(dialog: DialogFragment?, id: Int) = dialog?.view?.findViewById<TextView>(id)?.text?.toString()

    /** N1: a new user opens the coin shop from the mine tab; the shop offers the store's gift pack, whose order stays unpaid. */
    @Test
    fun theCoinShopOffersTheStoresGiftPackAndItsOrderStaysUnpaid() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        // The coin endpoints' state is written and read only under its own lock.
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
        // The pack's three gift texts must appear in order in the three gift views.
        assertEquals(listOf("300金币", "玫瑰×3", "头像框7天"), listOf(R.id.tvOneGift, R.id.tvTwoGift, R.id.tvThreeGift).map { text(pack, it) })

        // Choosing Alipay and paying closes the dialog; the server then holds exactly one order
        // for this uid, for "coin_300", still unpaid.
        tap(pack.requireView().findViewById(R.id.ali_pay)!!)
        tap(pack.requireView().findViewById(R.id.nowPay)!!)
        idleUntil { shown<NewUserNordaNixDialog>(shop) == null }
        val order = synchronized(server.coins) { server.coins.orders.values.single { it.getString("uid") == uid } }
        assertEquals("coin_300", order.getString("productId"))
        assertFalse(order.getBoolean("paid"))
    }

    private fun openLink(uid: String, path: String): DeepLinkDialogActivity {
        startAs(uid)
        // Built as a browser link would be, with ACTION_VIEW and the BROWSABLE category.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://router.nuan.chat$path"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // the system finds the screen by the manifest's filter
        val found = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        return open(DeepLinkDialogActivity::class.java, link.setClassName(found.packageName, found.name))
    }

    /** N2: the link shows the user's WeChat from the server; copying puts it on the clipboard, closing finishes the screen. */
    @Test
    fun theWeChatLinkShowsTheUsersWeChatAndClosingFinishes() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val other = server.store.addUser("小安", "MAN", 25).uid
        // The store is written under its lock, as the server's code may read it concurrently.
        synchronized(server.store) { server.store.profiles[other]!!["wechat"] = "xiaoan_25" }
        val activity = openLink(uid, "/dialog/wechat?uid=$other")
        idleUntil { text(shown<WeChatContactDialog>(activity), R.id.wechat) == "xiaoan_25" }

        val dialog = shown<WeChatContactDialog>(activity)!!
        tap(dialog.requireView().findViewById(R.id.copy)!!)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the id as the first clip item.
        assertEquals("xiaoan_25", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(dialog.requireView().findViewById(R.id.close)!!)
        idleUntil { activity.isFinishing }
    }

    /** A user who has no WeChat (nor a number) gives nothing to show: the screen finishes without a dialog. */
    @Test
    fun aUserWithoutWeChatFinishesTheLinkWithoutADialog() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val other = server.store.addUser("小安", "MAN", 25).uid
        // With no WeChat in the profile, the screen finishes and no WeChat dialog is ever added.
        val activity = openLink(uid, "/dialog/wechat?uid=$other")
        idleUntil { activity.isFinishing }
        assertNull(shown<WeChatContactDialog>(activity))
    }
}
