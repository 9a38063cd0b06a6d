/*
 * Opens MainActivity directly as a seeded user and checks what its start brings up: the check-in
 * dialog, the deletion reminder, the start popup link and the chat badge. openMain writes the
 * user's status, an "app_start" popup url and the home dialog list into the test server, then sets
 * the uid and token on UserData.MessageFilter so the screen runs as that user. logOut blanks both
 * after each test. waitFor gives idleUntil the condition that a fragment with the tag has been
 * added.
 */
package com.obvovik.lanling.feature.main.controller

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import app.checkin.dialog.CheckInDialogFragment
import com.obvovik.lanling.R
import com.obvovik.lanling.event.newtip.MainChatTipEvent
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.start.AppTest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's pop-ups: pages due, check-in, deletion reminder, badges. */
class MainActivityInitEventHandlerTest : AppTest() {

    @After
    fun logOut() {
        // Clears the uid and token so the next test does not start with this test's user.
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    private fun openMain(dialogs: JSONArray, status: String?, popup: String?): FragmentActivity {
        val uid = server.store.addUser("小兰", "WOMAN", 20).uid
        // A null status leaves the profile as seeded, and a null popup adds no popup entry.
        status?.let { server.store.profiles[uid]!!["status"] = it }
        popup?.let { server.main.popups[uid] = hashMapOf("app_start" to JSONArray().put(JSONObject().put("url", it))) }
        server.main.homeDialogs[uid] = dialogs
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        return open(MainActivity::class.java, intent)
    }

    private fun waitFor(activity: FragmentActivity, tag: String) =
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }

    @Test
    fun theDuePopupCheckInAndDeletionReminderShowAndTheReminderTakesTheDeletionBack() {
        val activity = openMain(JSONArray().put("check_in"), "cancellation", "https://h5.example/popup/1")
        waitFor(activity, CheckInDialogFragment.TAG)
        val checkIn = activity.supportFragmentManager.findFragmentByTag(CheckInDialogFragment.TAG) as CheckInDialogFragment
        assertEquals("签到成功", checkIn.requireView().findViewById<TextView>(R.id.check_in_title)!!.text.toString())
        // The test waits for the check-in dialog first and the reminder only after its button is
        // clicked.
        checkIn.requireView().findViewById<View>(R.id.check_in_button)!!.performClick()

        waitFor(activity, "LanLingNormalDialog")
        val reminder = activity.supportFragmentManager.findFragmentByTag("LanLingNormalDialog") as LanLingNormalDialog
        // The reminder's primary button removes "cancellation" from the server profile, which ends
        // the pending deletion.
        reminder.requireView().findViewById<Button>(R.id.primary_button)!!.performClick()
        idleUntil { server.store.profiles[UserData.MessageFilter.uid]!!["status"] == null }
        assertNull(server.store.profiles[UserData.MessageFilter.uid]!!["status"])

        // The popup url reaches the started screen as its "url" extra.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://h5.example/popup/1", shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        // A count of 150 is above 99, so the badge shows "99+".
        MainChatTipEvent(150).post()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("99+", activity.findViewById<TextView>(R.id.bottom_chat_new_message_count)!!.text.toString())

    }

    @Test
    fun withNoCheckInDueAndNoDeletionPendingNothingPopsUp() {
        val activity = openMain(JSONArray().put("label_choice"), null, null)
        // what the start brings comes in its first seconds
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertNull(activity.supportFragmentManager.findFragmentByTag(CheckInDialogFragment.TAG))
        assertNull(activity.supportFragmentManager.findFragmentByTag("LanLingNormalDialog"))
        // No check-in is recorded on the server for this user.
        assertNull(server.main.checkIns[UserData.MessageFilter.uid])
        // A count of 0 hides the badge.
        MainChatTipEvent(0).post()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.bottom_chat_new_message_count)!!.visibility)
    }
}
