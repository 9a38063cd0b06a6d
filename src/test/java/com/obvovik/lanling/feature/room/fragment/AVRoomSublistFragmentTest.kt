/*
 * Checks the room list fragment for one tag against a local ApiServer seeded with three rooms. It
 * expects only the one room that matches, showing its name, owner, member count and tag label, and
 * expects a tap on its card to start RoomActivity with that room's id. setUp seeds the server and
 * puts the viewer's uid and token into UserData.MessageFilter before the fragment is created.
 * tearDown stops the server and clears those static fields so no session carries into the next
 * test. Loading and the activity start both finish asynchronously, so the test polls the main
 * looper.
 */
package com.obvovik.lanling.feature.room.fragment

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import lanling.server.ApiServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AVRoomSublistFragmentTest {

    /**
     * A new server is built in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer()
        val app = RuntimeEnvironment.getApplication()
        App.getInstance().application = app
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        // currentUrl is reset before each test, after the server's URL is stored under the
        // dev-mode host key.
        ApiEndpoints.currentUrl = ""
        // The viewer is logged in on the server, and the uid and token are set as the current
        // session in UserData.MessageFilter.
        val uid = server.store.addUser("小兰", "MAN", 24).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
        val owner = server.store.addUser("阿星", "WOMAN", 22).uid
        // Only room 20001 has both the talk tag and the general status. Room 20002 has the tag but
        // is secret, and 20003 has another tag, so the talk tab should list exactly one card.
        room("20001", owner, "星光闲聊屋", "ROOM_TAG_TALK", "GENERAL_ROOM")
        room("20002", owner, "悄悄话", "ROOM_TAG_TALK", "SECRET_ROOM")
        room("20003", owner, "周末交友屋", "ROOM_TAG_FRIEND", "GENERAL_ROOM")
    }

    /**
     * Writes a room straight into the server's maps. Every room gets the same three member ids, so
     * each card should show a count of three.
     */
    private fun room(id: String, owner: String, name: String, tag: String, status: String) {
        server.rooms.rooms[id] = JSONObject().put("roomId", id).put("owner", owner).put("name", name)
            .put("tag", tag).put("showStatus", status)
        // three users are in the room
        server.rooms.members[id] = linkedSetOf("30001", "30002", "30003")
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun aTagTabListsItsPublicRoomsAndACardEntersTheRoom() {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously so
        // the RecyclerView can be found on the next line.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AVRoomSublistFragment.newInstance("ROOM_TAG_TALK")).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)!!
        // Polls up to 100 times, 40 ms apart (about 4 s), idling the main looper so the posted
        // response is handled. It stops once a card is bound; if none is, the item count assertion
        // below fails.
        for (i in 0 until 100) {
            if (list.childCount > 0) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, list.adapter!!.itemCount)
        val card = list.getChildAt(0)
        assertEquals("星光闲聊屋", card.findViewById<TextView>(R.id.room_name)!!.text.toString())
        assertEquals("阿星", card.findViewById<TextView>(R.id.room_owner_name)!!.text.toString())
        // The 3 comes from the three member ids seeded in room().
        assertEquals("3人", card.findViewById<TextView>(R.id.room_desc)!!.text.toString())
        assertEquals("闲聊", card.findViewById<TextView>(R.id.room_tag_icon_text)!!.text.toString())

        card.findViewById<android.view.View>(R.id.item_root)!!.performClick()
        // The click may start the activity through either the activity or the application, so both
        // shadows are polled.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        for (i in 0 until 100) {
            if (application.peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivity() != null) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // nextStartedActivity consumes the recorded intent; the activity's shadow is read first,
        // then the application's.
        val started = shadowOf(activity).nextStartedActivity ?: application.nextStartedActivity
        assertEquals("com.obvovik.lanling.feature.room.activity.RoomActivity", started.component!!.className)
        assertEquals("20001", started.getStringExtra("key_room_id"))
    }
}
