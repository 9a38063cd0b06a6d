package app.coin.exchange

import android.os.Looper
import android.preference.PreferenceManager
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val uid = server.store.addUser("小兰", "MAN", 24).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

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
        CoinRechargeDialogFragment.show("chat")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = manager.findFragmentByTag("CoinRechargeDialogFragment") as CoinRechargeDialogFragment
        val coinValue = dialog.requireView().findViewById<TextView>(R.id.coin_value)!!
        idleUntil { coinValue.text.isNotEmpty() }

        // The first product is preselected and its coins shown; WeChat Pay is the preselected way.
        assertEquals("60", coinValue.text.toString())
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.coin_thousand_layout)!!.isSelected)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.wechat_pay)!!.isSelected)

        // Paying asks PREPARE_PAY for an order; the payment stand-in leaves it unpaid and the dialog closes.
        dialog.requireView().findViewById<TextView>(R.id.coin_charge_dialog_button)!!.performClick()
        idleUntil { manager.findFragmentByTag("CoinRechargeDialogFragment") == null }
        assertNull(manager.findFragmentByTag("CoinRechargeDialogFragment"))
        controller.pause().stop().destroy()
    }
}
