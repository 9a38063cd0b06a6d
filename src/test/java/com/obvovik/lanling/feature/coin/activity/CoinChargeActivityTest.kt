/*
 * Drives the coin charge screen against a local fake API server. setUp points the app's dev-mode
 * host at that server, registers a user there and puts the user's uid and login token into the
 * app's session; tearDown stops the server and clears that session. The one test opens the screen
 * for a 300-coin product, taps the Alipay button and polls for a toast. It expects the
 * unpaid-order message and the screen still open.
 */
package com.obvovik.lanling.feature.coin.activity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.TextView
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import `in`.srain.cube.request.JsonData
import lanling.server.ApiServer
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CoinChargeActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer()
        val app = RuntimeEnvironment.getApplication()
        App.getInstance().application = app
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val uid = server.store.addUser("小兰", "MAN", 24).uid
        // The token the store issues for this uid becomes the app's session, so requests act as
        // this user without any login screen.
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared after each test so the next one does not start with a session whose server has
        // stopped.
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun anOrderLeftUnpaidKeepsTheChargeScreenAndSaysSo() {
        val product = CoinProductItem(JsonData.create("""{"id":"coin_300","coin":300,"price":"30"}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), CoinChargeActivity::class.java)
            .putExtra("key_coin_product_item", product).putExtra("from", "coin_charge")
        val activity = Robolectric.buildActivity(CoinChargeActivity::class.java, intent).setup().get()
        assertEquals("300金币", activity.findViewById<TextView>(R.id.coin)!!.text.toString())

        activity.findViewById<Button>(R.id.ali_pay)!!.performClick()
        // The pay reply comes on another thread, so the main looper alone is not enough: up to 100
        // rounds of a 40 ms sleep and an idle (about 4 s in all), stopping at the first toast.
        for (i in 0 until 100) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        // An order left unpaid must keep the charge screen open rather than close it.
        assertFalse(activity.isFinishing)
    }
}
