/*
 * Runs CoinRechargeDialogFragment against a local ApiServer. setUp points ApiEndpoints at the
 * server through the dev-mode host preference. It also registers the app's activity lifecycle
 * callbacks before any activity is built, and logs a user in through UserData.MessageFilter. One
 * test checks the preselected product and payment way, and that paying closes the dialog; the
 * other checks the product slots when only one product is on sale. idleUntil polls because the
 * server answers on other threads.
 */
package app.coin.exchange

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import core.lifecycle.AppActivityLifecycleCallbacks
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinRechargeDialogFragmentTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer()
        val app = RuntimeEnvironment.getApplication()
        App.getInstance().application = app
        app.registerActivityLifecycleCallbacks(App.getInstance())
        app.registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks.INSTANCE)
        // The dev-mode host sends API calls to the local server; clearing currentUrl makes the
        // address be read again.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val uid = server.store.addUser("小兰", "MAN", 24).uid
        // Sets the uid and the token the server issued for it, so requests go out as a logged-in
        // user.
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        // Stops the server and clears the login, so later tests start logged out.
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    /**
     * Polls up to 100 times, 40 ms apart (about 4 s), and idles the main looper each round so that
     * callbacks posted from network threads run. It returns early once done holds and never fails
     * by itself, so each caller asserts afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theQuickRechargeShowsTheProductsAndClosesWhenThePaymentEnds() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val manager = controller.get().supportFragmentManager
        // show is given no activity or manager; the dialog is looked up below in the built
        // activity's fragment manager.
        CoinRechargeDialogFragment.show("chat")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = manager.findFragmentByTag("CoinRechargeDialogFragment") as CoinRechargeDialogFragment
        val coinValue = dialog.requireView().findViewById<TextView>(R.id.coin_value)!!
        // Waits until the product list has arrived and filled in the coin value.
        idleUntil { coinValue.text.isNotEmpty() }

        // The first product is preselected and its coins shown; WeChat Pay is the preselected way.
        assertEquals("60", coinValue.text.toString())
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.coin_thousand_layout)!!.isSelected)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.wechat_pay)!!.isSelected)

        // Paying asks PREPARE_PAY for an order; the payment stand-in leaves it unpaid and the dialog closes.
        dialog.requireView().findViewById<TextView>(R.id.coin_charge_dialog_button)!!.performClick()
        idleUntil { manager.findFragmentByTag("CoinRechargeDialogFragment") == null }
        // The wait above cannot fail; this assert does if the dialog is still there.
        assertNull(manager.findFragmentByTag("CoinRechargeDialogFragment"))
        controller.pause().stop().destroy()
    }

    @Test
    fun withOneProductOnSaleTheSecondSlotPicksNothing() {
        // Leaves the server selling only coin_60, so the second slot has no product to show.
        server.coins.products.keys.retainAll(setOf("coin_60"))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CoinRechargeDialogFragment.show("chat")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("CoinRechargeDialogFragment") as CoinRechargeDialogFragment
        val first = dialog.requireView().findViewById<View>(R.id.coin_thousand_layout)!!
        val second = dialog.requireView().findViewById<View>(R.id.coin_thirty_layout)!!
        // the list has come once its one product can be picked (clicks a click interval apart)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); first.performClick(); first.isSelected }

        // Clicking the empty second slot must neither select it nor take the selection from the
        // first.
        second.performClick()
        assertTrue(first.isSelected)
        assertFalse(second.isSelected)
        controller.pause().stop().destroy()
    }
}
