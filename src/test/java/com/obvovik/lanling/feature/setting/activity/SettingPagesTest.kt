/*
 * Tests two settings pages on their own, the privacy page and the video call page, against a local
 * ApiServer without starting the main app. setUp stores the server's URL as the dev-mode host,
 * logs in one woman and puts her uid and token into UserData.MessageFilter; tearDown stops the
 * server and clears them. Each test seeds or reads server.settings.switches, waits with waitFor
 * until the page shows the loaded state, then checks what each tap wrote back.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import lanling.server.ApiServer
import lanling.server.SettingEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {

    private lateinit var server: ApiServer
    /**
     * Shortcut to the server's switch store, read through switch().
     */
    private lateinit var settings: SettingEndpoints
    private lateinit var me: String

    @Before
    fun setUp() {
        server = ApiServer()
        settings = server.settings
        val app = RuntimeEnvironment.getApplication()
        App.getInstance().application = app
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        me = server.store.addUser("小美", "WOMAN", 22).uid
        UserData.MessageFilter.uid = me
        UserData.MessageFilter.token = server.store.login(me)
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    /**
     * Idles the main looper before each check, up to 100 tries 40 ms apart, so a condition met
     * after the first idle returns without sleeping. A final check fails the test with "timed
     * out".
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(40)
        }
        assertTrue("timed out", condition())
    }

    /**
     * Reads one of this user's switches under the settings lock. It is null when the user has no
     * map or the name was never written.
     */
    private fun switch(name: String) = synchronized(settings) { settings.switches[me]?.get(name) }

    @Test
    fun privacySwitchesShowTheServersStateAndSendEachChange() {
        // Only hideGuardSwitch is stored, as true; the charm switch has no value and is expected
        // to show unchecked.
        settings.switches[me] = hashMapOf("hideGuardSwitch" to true)
        val activity = Robolectric.buildActivity(SettingPrivacyActivity::class.java).setup().get()
        val guard = activity.findViewById<SwitchCompat>(R.id.hide_guard_switch)!!
        val charm = activity.findViewById<SwitchCompat>(R.id.hide_generosity_charm_switch)!!
        waitFor { guard.isChecked }
        assertFalse(charm.isChecked)

        charm.performClick()
        waitFor { switch("hideGenerosityCharmSwitch") == true }
        // Changing the charm switch leaves the stored guard switch true.
        assertEquals(true, switch("hideGuardSwitch"))
    }

    @Test
    fun turningVideoCallsOffAsksFirstAndCancelPutsTheSwitchBack() {
        val activity = Robolectric.buildActivity(SettingVideoCallActivity::class.java).setup().get()
        val videoCall = activity.findViewById<SwitchCompat>(R.id.video_call_switch)!!
        // With no stored value, the video switch is expected to load checked.
        waitFor { videoCall.isChecked }

        videoCall.performClick()
        var dialog: DialogFragment? = null
        // The lambda keeps the found dialog so the same fragment is clicked below.
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); dialog?.view != null }
        // The primary button cancels: the switch goes back on and nothing is written, so the value
        // stays null.
        dialog!!.requireView().findViewById<Button>(R.id.primary_button)!!.performClick()
        waitFor { videoCall.isChecked }
        assertEquals(null, switch("videoCallEnable"))

        videoCall.performClick()
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view != null }
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
            .requireView().findViewById<Button>(R.id.secondary_button)!!.performClick()
        waitFor { switch("videoCallEnable") == false }
        assertFalse(videoCall.isChecked)
    }
}
