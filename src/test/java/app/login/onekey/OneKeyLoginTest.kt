/*
 * Checks the start-up login paths under the app's own PhoneApplication, pointed once per class at
 * a local ApiServer. A logged-out launch without the carrier service falls back to the login page.
 * WeChat login first requires the protocol box to be ticked, then reports that WeChat is not
 * installed.
 */
package app.login.onekey

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import base.storage.KvStore
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.start.PhoneApplication
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class OneKeyLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set once for the class, before any test starts the app.
            PhoneApplication.host = ApiServer().url()
        }
    }

    /** The activities started here stay on top of the app for the tests after (on a bare Application). */
    @After
    fun leaveNoTopActivity() {
        App.getInstance().topActivityRef = null
    }

    @Test
    fun withoutTheCarrierServiceALoggedOutStartFallsBackToTheLoginPage() {
        // The agreement flag is stored before the launch activity is built, so it is read as
        // already given.
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Up to 200 polls, 50 ms apart, so about 10 s, each idling the main looper until the
        // launch activity finishes.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(50)
        }

        assertTrue(activity.isFinishing)
        // The next activity started from the application must be the login page.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // After the fallback, the login event handler must not be left registered on the event
        // bus.
        assertFalse(AppEventBus.getInstance().isRegistered(LoginEventHandler))
    }

    @Test
    fun weChatLoginAsksForTheProtocolFirstThenSaysWeChatIsNotInstalled() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val wechat = activity.findViewById<View>(R.id.wechat_login_layout)!!
        wechat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先勾选下方协议后再登录", ShadowToast.getTextOfLatestToast())
        // Without the protocol ticked, no WeChat API object is created.
        assertNull(activity.wxApi)

        activity.findViewById<CheckBox>(R.id.cbProtocol)!!.isChecked = true
        // The looper is moved on 2 s after ticking, before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        wechat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The API object now exists, and with no WeChat app on the device the latest toast reports
        // it missing.
        assertNotNull(activity.wxApi)
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
    }
}
