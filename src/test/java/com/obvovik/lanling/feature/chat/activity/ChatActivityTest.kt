package com.obvovik.lanling.feature.chat.activity

import android.content.Intent
import android.os.Looper
import app.base.user.UserData
import app.im.client.IMClient
import base.storage.KvStore
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.start.PhoneApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import `in`.srain.cube.request.JsonData
import java.time.Duration
import java.util.concurrent.TimeUnit
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class ChatActivityTest {

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer()
            PhoneApplication.host = server.url()
        }
    }

    private val clock = TestScheduler()
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        RxJavaPlugins.reset()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A signed-in user with a profile starts the app: the launch screen opens the main one. */
    private fun startAs(uid: String): MainActivity {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val token = server.store.login(uid)
        UserData.getInstance().update(JsonData.create("{\"id\":\"$uid\",\"tokenInfo\":{\"accessToken\":\"$token\"}}"))
        KvStore.MmkvProvider.getUserMmkv(uid).putBoolean("key_has_profile", true)
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        var next: Intent? = null
        idleUntil { clock.advanceTimeBy(100, TimeUnit.MILLISECONDS); next = shadowOf(launch.get()).nextStartedActivity; next != null }
        launch.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        opened.add(main)
        return main.get()
    }

    /** J11: the main screen logs the user in to the IM service with the account the server gives. */
    @Test
    fun theMainScreenLogsTheUserInToTheImService() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        startAs(uid)
        idleUntil { IMClient.instance.online }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus())
        assertTrue(IMClient.instance.online)
        assertEquals("lanling_$uid", (IMClient.instance.client as app.chatroom.nim.ChatRoomManager).loginState.get().vendorUid)
    }
}
