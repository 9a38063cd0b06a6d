package app.moment.dialog

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.lanling.R
import core.app.client.feature.moment.detail.MomentDetailFragment
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MomentDialogsTest {

    private lateinit var server: ApiServer
    private lateinit var uid: String

    @Before
    fun setUp() {
        server = ApiServer()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        uid = server.store.addUser("小兰", "WOMAN", 20).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        server.stop()
        ApiEndpoints.currentUrl = ""
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun confirmingTheDeleteDialogDeletesTheOwnMoment() {
        val moment = server.moments.post(uid, "今天天气不错")
        val dialog = show(MomentDetailFragment.newInstance(uid, moment.id))

        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()
        waitUntil { !server.moments.moments.containsKey(moment.id) }

        assertNull(server.moments.moments[moment.id])
        assertFalse(dialog.isAdded)
    }

    @Test
    fun confirmingTheReportDialogReportsTheMomentAndCloses() {
        val author = server.store.addUser("小翎", "WOMAN", 22).uid
        val moment = server.moments.post(author, "看海", "https://img.example/1.jpg")
        val dialog = show(MomentReportDialog.newInstance(moment.id, "", arrayListOf("https://img.example/1.jpg")))

        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()
        waitUntil { !dialog.isAdded }

        assertEquals(1, server.moments.reports.size)
        val report = server.moments.reports[0]
        assertEquals(moment.id, report["objectId"])
        assertEquals("feed", report["objectType"])
        assertEquals("https://img.example/1.jpg", report["images"])
        assertEquals(uid, report["reporter"])
    }

    private fun <T : DialogFragment> show(dialog: T): T {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.showNow(activity.supportFragmentManager, "dialog")
        return dialog
    }

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
