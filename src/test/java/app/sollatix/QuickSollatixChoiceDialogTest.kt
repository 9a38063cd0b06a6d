package app.sollatix

import android.Manifest
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import com.obvovik.base.app.App
import app.core.base.api.ApiEndpoints
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.sollatix.fragment.QuickSollatixLaunchDialog
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lib_av.datamodel.CallParams
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickSollatixChoiceDialogTest {

    private lateinit var server: ApiServer
    private lateinit var activity: FragmentActivity
    private lateinit var woman: String

    @Before
    fun setUp() {
        server = ApiServer()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val uid = server.store.addUser("小明", "MAN", 25).uid
        woman = server.store.addUser("小兰", "WOMAN", 22).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        App.getInstance().onActivityResumed(activity)
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
        // The next test's Application starts with none of these screens on top.
        App.getInstance().topActivityRef = null
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(40)
        }
    }

    @Test
    fun theChoiceShowsTheGreetingsLeftAndAVideoGreetingCallsARecommendedUser() {
        server.main.greetingsPerDay = 3
        val dialog = QuickSollatixChoiceDialog()
        dialog.show(activity.supportFragmentManager, QuickSollatixChoiceDialog.TAG)
        val videoTimes = { dialog.requireView().findViewById<TextView>(R.id.video_times)!!.text.toString() }
        waitFor { videoTimes().isNotEmpty() }
        assertEquals("剩余3次", videoTimes())
        assertEquals("剩余3次", dialog.requireView().findViewById<TextView>(R.id.text_times)!!.text.toString())

        dialog.requireView().findViewById<android.view.View>(R.id.video_sollatix)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val launch = activity.supportFragmentManager.findFragmentByTag(QuickSollatixLaunchDialog.TAG) as QuickSollatixLaunchDialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        launch.requireView().findViewById<android.view.View>(R.id.checkRule)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertNotNull(intent)
        assertEquals(VideoCallActivity::class.java.name, intent.component!!.className)
        val params = intent.getSerializableExtra("key_chat_call_call_param") as CallParams
        assertEquals(woman, params.fuid)
        assertEquals("videoCallSollatix", intent.getStringExtra("from"))
    }
}
