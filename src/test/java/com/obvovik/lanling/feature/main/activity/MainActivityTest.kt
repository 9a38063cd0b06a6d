package com.obvovik.lanling.feature.main.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.base.user.UserData
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.PhoneApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import `in`.srain.cube.request.JsonData
import java.time.Duration
import java.util.concurrent.TimeUnit
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class MainActivityTest {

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
    private var uid = ""

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A logged-in user with a profile, who agreed to the terms, starts the app: the launch screen opens the main one. */
    private fun startAsUser(): ActivityController<MainActivity> {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val token = server.store.login(uid)
        UserData.getInstance().update(JsonData.create("{\"id\":\"$uid\",\"tokenInfo\":{\"accessToken\":\"$token\"}}"))
        KvStore.MmkvProvider.getUserMmkv(uid).putBoolean("key_has_profile", true)
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        var next: Intent? = null
        idleUntil { clock.advanceTimeBy(100, TimeUnit.MILLISECONDS); next = shadowOf(launch.get()).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        launch.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    @Test
    fun theFiveTabsShowTheirPagesAndTheBottomButtonsOrANewIntentSwitchThem() {
        val controller = startAsUser()
        val main = controller.get()
        idleUntil { main.findViewById<View>(R.id.bottom_button_fate)!!.isSelected }
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        val adapter = pager.adapter as GiftPagerAdapter
        assertEquals(5, adapter.count)
        val buttons = intArrayOf(R.id.bottom_button_fate, R.id.bottom_button_moment, R.id.bottom_button_family,
            R.id.bottom_button_message, R.id.bottom_button_mine)
        for (i in 4 downTo 0) {
            main.findViewById<View>(buttons[i])!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(i, pager.currentItem)
            // each page, those of other areas too (the voice rooms, the moments), shows its own view
            assertTrue(adapter.getItem(i).view!!.isShown)
            assertEquals(listOf(i), buttons.indices.filter { main.findViewById<View>(buttons[it])!!.isSelected })
        }

        // a call notification opens the main screen on the message tab; a tab that is not there changes nothing
        controller.newIntent(Router.getInstance().createMainIntent(main, 3))
        idleUntil { pager.currentItem == 3 }
        assertEquals(3, pager.currentItem)
        controller.newIntent(Router.getInstance().createMainIntent(main, 7))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun theStateIsReportedEveryFifteenSecondsUntilTheScreenCloses() {
        val main = startAsUser()
        clock.triggerActions()
        idleUntil { server.start.appStates[uid] != null }
        assertEquals("true", server.start.appStates[uid])

        main.pause().stop()
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        idleUntil { server.start.appStates[uid] == "false" }
        assertEquals("false", server.start.appStates[uid])

        main.destroy()
        server.start.appStates.remove(uid)
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        idleUntil { server.start.appStates[uid] != null }
        assertNull(server.start.appStates[uid])
    }
}
