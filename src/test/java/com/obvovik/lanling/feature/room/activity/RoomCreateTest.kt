/*
 * Runs the voice-room flows under Robolectric with helpers of its own. One in-process ApiServer is
 * started for the whole class and its URL set as the app's host. A user is logged in by writing
 * his token and flags straight into the app's stores, and the app is started from the launch
 * screen with RxJava's computation scheduler replaced by a TestScheduler so the launch delay can
 * be stepped. Activities opened through open are recorded and torn down after each test, along
 * with the scheduler hook. Tests wait on the main looper with idleUntil and check what the app
 * sent by reading the server's rooms.
 */
package com.obvovik.lanling.feature.room.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.user.UserData
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.start.PhoneApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import `in`.srain.cube.request.JsonData
import java.time.Duration
import java.util.concurrent.TimeUnit
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * R1, R2: the voice-room tab's "创建房间" from the main screen, the verification it asks, the new room's
 * page; and entering the room of a user one taps elsewhere in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class RoomCreateTest {

    /**
     * The server lives for the whole class, so what one test leaves in its store is still there in
     * the next; each login adds a fresh user.
     */
    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer()
            // The host is set before any activity is built, so the app's requests reach this
            // server.
            PhoneApplication.host = server.url()
        }
    }

    /**
     * Set by login; the tests read the new user's uid from here.
     */
    private var uid = ""
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Each recorded controller goes through pause, stop and destroy so no activity outlives
        // its test; the scheduler hook is cleared so the next call to tab installs a fresh clock.
        opened.forEach { it.pause().stop().destroy() }
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    /**
     * setup() takes the activity through create, start and resume, and the controller is recorded
     * for tearDown.
     */
    private fun <T : FragmentActivity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /**
     * Up to 100 rounds, each idling the main looper for 50 ms of its clock and then sleeping 50 ms
     * of real time for background threads, so about 10 s at most; if done never holds it returns
     * quietly and the next assertion fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A logged-in user (real-name verified or not) starts the app and taps the voice-room tab's "创建房间". */
    private fun tapCreateRoom(verifyResult: String): MainActivity {
        login()
        // Set on the new user's server profile before the create button is tapped: success opens
        // the room editor, unverified brings up the verify dialog.
        server.store.profiles[uid]!!["verifyResult"] = verifyResult
        val main = tab(R.id.bottom_button_family)
        idleUntil { main.findViewById<View>(R.id.create_room)?.isShown == true }
        main.findViewById<View>(R.id.create_room)!!.performClick()
        return main
    }

    private fun login() {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val token = server.store.login(uid)
        // UserData receives the uid and access token as JSON, and the two KV flags are set under
        // their keys for this user and for the app.
        UserData.getInstance().update(JsonData.create("{\"id\":\"$uid\",\"tokenInfo\":{\"accessToken\":\"$token\"}}"))
        KvStore.MmkvProvider.getUserMmkv(uid).putBoolean("key_has_profile", true)
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
    }

    /** The app starts (launch screen, then the main one) and a tab's bottom button is tapped. */
    private fun tab(button: Int): MainActivity {
        val clock = TestScheduler()
        // The scheduler is swapped before the launch screen is built, so its timed work runs only
        // when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        var next: Intent? = null
        // Each round moves the test clock 100 ms and takes the next started intent;
        // nextStartedActivity removes it, so it is kept in next.
        idleUntil { clock.advanceTimeBy(100, TimeUnit.MILLISECONDS); next = shadowOf(launch.get()).nextStartedActivity; next != null }
        // The launch controller is never added to opened, so it is torn down here by hand.
        launch.pause().stop().destroy()
        val main = open(MainActivity::class.java, next!!)
        main.findViewById<View>(button)!!.performClick()
        return main
    }

    /**
     * Takes, and so removes, the next intent the activity started, waiting for one; null if none
     * came within idleUntil's limit.
     */
    private fun started(activity: FragmentActivity): Intent? {
        var intent: Intent? = null
        idleUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent
    }

    @Test
    fun aVerifiedUserCreatesARoomWhichTheListShowsAndWhichIsEntered() {
        val main = tapCreateRoom("success")
        val edit = open(RoomProfileEditActivity::class.java, started(main)!!)
        val tags = edit.findViewById<RecyclerView>(R.id.recycler_view_tags)!!
        idleUntil { tags.childCount == 3 }
        assertEquals("闲聊", tags.getChildAt(0).findViewById<TextView>(R.id.tag_name)!!.text.toString())

        // the name and announcement are filled, but no tag is chosen yet: nothing is sent
        edit.findViewById<EditText>(R.id.edit_name_text)!!.setText("小兰的屋")
        edit.findViewById<EditText>(R.id.edit_announcement_text)!!.setText("欢迎来聊天")
        edit.findViewById<View>(R.id.submit_button)!!.performClick()
        // A condition that never holds runs all 100 rounds, giving any request the tap might have
        // sent time to reach the server before the check.
        idleUntil { false }
        assertTrue(server.rooms.rooms.values.none { it.optString("owner") == uid })

        tags.getChildAt(1).performClick()
        idleUntil { tags.getChildAt(1).findViewById<View>(R.id.tag_name)!!.isSelected }
        edit.findViewById<View>(R.id.submit_button)!!.performClick()
        val room = started(edit)!!
        // The new room's id comes back in the room screen's intent under key_room_id, and the
        // server's saved room is found by it.
        val saved = server.rooms.rooms[room.getStringExtra("key_room_id")]!!
        assertEquals(uid, saved.getString("owner"))
        assertEquals("小兰的屋", saved.getString("name"))
        // Picking the second tag saved it as ROOM_TAG_FRIEND.
        assertEquals("ROOM_TAG_FRIEND", saved.getString("tag"))
        assertEquals("com.obvovik.lanling.feature.room.activity.RoomActivity", room.component!!.className)

        // the room tab's first page (all public rooms) now shows it
        val again = tab(R.id.bottom_button_family)
        idleUntil { again.findViewById<View>(R.id.create_room)?.isShown == true }
        val rooms = again.supportFragmentManager.fragments.filterIsInstance<RoomListFragment>().single()
        // Both the page fragment and its list may not exist yet, so each step is null-safe; the
        // wait ends when the first page's list has exactly one row.
        idleUntil { rooms.fragments.isNotEmpty() && rooms.fragments[0].view?.findViewById<RecyclerView>(R.id.recyclerview)?.childCount == 1 }
        val list = rooms.fragments[0].view!!.findViewById<RecyclerView>(R.id.recyclerview)!!
        assertEquals("小兰的屋", list.getChildAt(0).findViewById<TextView>(R.id.room_name)!!.text.toString())
    }

    @Test
    fun anUnverifiedUserIsAskedToVerifyAndTheVerificationPageOpens() {
        val main = tapCreateRoom("unverified")
        var dialog: DialogFragment? = null
        idleUntil {
            // The dialog is searched for among the child fragments of the main screen's fragments,
            // not in the activity's own manager.
            dialog = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<DialogFragment>().firstOrNull()
            dialog != null
        }
        // No screen is started until the dialog's button is tapped.
        assertNull(shadowOf(main).peekNextStartedActivity())
        dialog!!.dialog!!.findViewById<TextView>(R.id.primary_button)!!.performClick()
        val verify = started(main)!!
        assertEquals(VerifyFullActivity::class.java.name, verify.component!!.className)
        val page = open(VerifyFullActivity::class.java, verify)
        idleUntil { page.findViewById<TextView>(R.id.button)!!.text.isNotEmpty() }
        // The verification page's button holds the unverified text once its text has loaded.
        assertEquals(page.getString(R.string.verify_human_unverified), page.findViewById<TextView>(R.id.button)!!.text.toString())
    }

    @Test
    fun tappingAMomentsAuthorWhoIsInARoomEntersThatRoom() {
        val author = server.store.addUser("阿星", "MAN", 24).uid
        // The author's room is put straight into the server, with him as its only member, before
        // the user logs in.
        server.rooms.rooms["20009"] = JSONObject().put("roomId", "20009").put("owner", author).put("name", "阿星的屋").put("showStatus", "SECRET_ROOM")
        server.rooms.members["20009"] = linkedSetOf(author)
        server.moments.post(author, "看海去")
        login()
        val main = tab(R.id.bottom_button_moment)
        var text: View? = null
        // find searches the whole decor view, so the moment's text is found in whatever list shows
        // it.
        idleUntil { text = find(main.window.decorView) { it is TextView && it.isShown && it.text.toString() == "看海去" }; text != null }
        Thread.sleep(600) // a tap comes after the row is seen: its listener takes none within 500 ms of being made
        var row = text!!
        // Parents are walked up from the text until one contains an avatar view, taken as the
        // moment's row.
        while (row.findViewById<View>(R.id.avatar) == null) row = row.parent as View
        row.findViewById<View>(R.id.avatar)!!.performClick()

        val room = started(main)!!
        assertEquals("com.obvovik.lanling.feature.room.activity.RoomActivity", room.component!!.className)
        // Tapping the avatar of an author who is in room 20009 starts RoomActivity for that room.
        assertEquals("20009", room.getStringExtra("key_room_id"))
    }

    /**
     * Depth-first: the view itself first, then each child in order; returns the first match, or
     * null if none matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}
