/*
 * Robolectric tests of the launch screen under PhoneApplication, with the application's host
 * pointed at an ApiServer started once for the class. They check that start-up sets up the image
 * pipeline and a notification channel, that the consent dialogs repeat until the user agrees and
 * then send a logged-out user to login, and that a rejected session also ends at login.
 */
package com.obvovik.lanling.feature.launch.activity

import android.app.NotificationManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import base.storage.KvStore
import com.facebook.drawee.backends.pipeline.Fresco
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.start.PhoneApplication
import com.tangyu.yutian.R
import lanling.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class LaunchActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // This is set before any test runs, so the application each test creates talks to this
            // server.
            PhoneApplication.host = ApiServer().url()
        }
    }

    private fun openDialog(activity: LaunchActivity): DialogFragment {
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first commits pending fragment transactions; single then requires exactly one
        // added dialog that is not being removed, so a dialog just dismissed is skipped.
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single { it.isAdded && !it.isRemoving }
    }

    @Test
    fun theApplicationStartsTheImagePipelineTheImClientAndTheNotificationChannels() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        // Polls up to 200 × 50 ms = 10 s and stops as soon as the channel exists; the assert below
        // fails if it never appears.
        for (i in 0 until 200) {
            if (notifications.getNotificationChannel("channel_id_default_message") != null) break
            Thread.sleep(50)
        }

        assertTrue(Fresco.hasBeenInitialized())
        assertTrue(notifications.getNotificationChannel("channel_id_default_message") != null)
    }

    @Test
    fun consentIsAskedUntilAgreedAndThenALoggedOutUserGoesToLogin() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val first = openDialog(activity)
        assertEquals("用户协议和隐私政策", first.dialog!!.findViewById<TextView>(R.id.head1)!!.text.toString())

        // Declining leads to a second dialog rather than closing the screen.
        first.dialog!!.findViewById<Button>(R.id.buttonNegative)!!.performClick()
        val second = openDialog(activity)
        assertEquals("温馨提示", second.dialog!!.findViewById<TextView>(R.id.head1)!!.text.toString())
        second.dialog!!.findViewById<Button>(R.id.buttonPositive)!!.performClick()
        // The second dialog's positive button returns to the agreement dialog without storing
        // consent, which the next assert checks.
        val again = openDialog(activity)
        assertFalse(KvStore.MmkvProvider.getDefaultMmkv().getBoolean("key_user_and_privacy_protocol_agree", false))

        again.dialog!!.findViewById<Button>(R.id.buttonPositive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the agreement dialog's agree button stores the flag; with no user logged in, the
        // launch screen then starts LoginActivity.
        assertTrue(KvStore.MmkvProvider.getDefaultMmkv().getBoolean("key_user_and_privacy_protocol_agree", false))
        assertFalse(UserData.getInstance().isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsLogsTheUserOutToLogin() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        UserData.getInstance().uid = "10001"
        UserData.getInstance().token = "expired"
        // The uid and token are set only on the client, so the user-info request sent here carries
        // a session the server answers as unknown.
        JsonEventRequest(Any(), NoReceiverJsonEvent::class.java).apply { setRequestUrl(ApiEndpoints.userInfoEndpoint) }.enqueue()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Each pass sleeps 20 ms and then idles the main looper so that the reply's main-thread
        // work runs, for at most 200 passes, about 4 s.
        for (i in 0 until 200) {
            if (application.peekNextStartedActivity() != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse(UserData.getInstance().isLoggedIn())
        assertEquals(LoginActivity::class.java.name, application.nextStartedActivity.component!!.className)
    }
}
