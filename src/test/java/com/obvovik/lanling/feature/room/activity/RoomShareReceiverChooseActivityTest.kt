package com.obvovik.lanling.feature.room.activity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.facebook.drawee.backends.pipeline.Fresco
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import lanling.server.ApiServer
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import com.uc.webview.export.internal.utility.a_2
import java.util.concurrent.TimeUnit

/** R4: the room's share page (the room screen opens it with the room's id) lists the caller's friends to tick and shares the room with them. */
@RunWith(RobolectricTestRunner::class)
class RoomShareReceiverChooseActivityTest {

    private lateinit var server: ApiServer
    private var friend = ""
    private var page: ActivityController<RoomShareReceiverChooseActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer()
        val app = RuntimeEnvironment.getApplication()
        App.getInstance().application = app
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val me = server.store.addUser("小兰", "WOMAN", 22).uid
        UserData.MessageFilter.uid = me
        UserData.MessageFilter.token = server.store.login(me)
        friend = server.store.addUser("阿星", "MAN", 24).uid
        val followed = server.store.addUser("阿强", "MAN", 26).uid
        server.store.follow(me, friend)
        server.store.follow(friend, me)
        server.store.follow(me, followed)
        server.rooms.rooms["20001"] = JSONObject().put("roomId", "20001").put("owner", me).put("name", "小兰的屋")
    }

    @After
    fun tearDown() {
        page?.pause()?.stop()?.destroy()
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun theFriendsTabListsMutualFollowersAndConfirmSharesTheRoomWithTheTickedOnes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomShareReceiverChooseActivity::class.java)
            .putExtra("room_id", "20001")
        page = Robolectric.buildActivity(RoomShareReceiverChooseActivity::class.java, intent).setup()
        val activity = page!!.get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(1, pager.currentItem)
        var list: RecyclerView? = null
        for (i in 0 until 100) {
            list = (pager.adapter!!.instantiateItem(pager, 1) as Fragment).view as RecyclerView?
            if (list != null && list.childCount > 0) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, list!!.childCount)
        assertEquals("阿星", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())

        // nobody ticked: the share is refused and the page stays
        val confirm = activity.findViewById<TextView>(R.id.confirm_button)!!
        confirm.performClick()
        for (i in 0 until 10) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(activity.isFinishing)
        assertTrue(server.rooms.shares.isEmpty())

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.member_select_indicator)!!.isSelected)
        assertTrue(activity.findViewById<TextView>(R.id.select_all)!!.isSelected)
        ShadowLooper.idleMainLooper(a_2.CLICK_INTERVAL, TimeUnit.MILLISECONDS)
        confirm.performClick()
        for (i in 0 until 100) {
            if (activity.isFinishing) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(setOf(friend), server.rooms.shares["20001"])
        assertTrue(activity.isFinishing)
    }
}
