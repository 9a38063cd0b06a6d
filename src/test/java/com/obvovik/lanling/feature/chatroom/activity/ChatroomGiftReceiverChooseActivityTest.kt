package com.obvovik.lanling.feature.chatroom.activity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.facebook.drawee.backends.pipeline.Fresco
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent
import lanling.server.ApiServer
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatroomGiftReceiverChooseActivityTest {

    class Receiver {
        var chosen: List<String>? = null
        @Subscribe
        fun onEvent(event: GiftReceiversChosenEvent) { chosen = event.receivers.map { it.name } }
    }

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer()
        val app = RuntimeEnvironment.getApplication()
        App.getInstance().application = app
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val me = server.store.addUser("小兰", "MAN", 24).uid
        UserData.MessageFilter.uid = me
        UserData.MessageFilter.token = server.store.login(me)
        val man = server.store.addUser("阿强", "MAN", 26).uid
        val woman = server.store.addUser("小美", "WOMAN", 22).uid
        server.chatrooms.members["30001"] = linkedSetOf(me, man, woman)
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun theMenTabListsTheOtherMenAndConfirmHandsTheTickedOnesToTheGiftPanel() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatroomGiftReceiverChooseActivity::class.java)
            .putExtra("chatroom_id", "30001")
        val activity = Robolectric.buildActivity(ChatroomGiftReceiverChooseActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(1, pager.currentItem)
        var list: RecyclerView? = null
        for (i in 0 until 100) {
            list = (pager.adapter!!.instantiateItem(pager, 1) as androidx.fragment.app.Fragment).view as RecyclerView?
            if (list != null && list.childCount > 0) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, list!!.childCount)
        val row = list.getChildAt(0)
        assertEquals("阿强", row.findViewById<TextView>(R.id.name)!!.text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<TextView>(R.id.select_all)!!.isSelected)
        assertEquals("确定送礼", activity.findViewById<TextView>(R.id.confirm_button)!!.text.toString())

        val receiver = Receiver()
        AppEventBus.getInstance().register(receiver)
        try {
            activity.findViewById<TextView>(R.id.confirm_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            AppEventBus.getInstance().unregister(receiver)
        }
        assertEquals(listOf("阿强"), receiver.chosen)
        assertTrue(activity.isFinishing)
    }
}
