package com.obvovik.lanling.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.font.ApiUrls
import app.base.user.UserData
import app.im.client.IMClient
import base.storage.KvStore
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import `in`.srain.cube.request.JsonData
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import lanling.server.ApiServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * What the tests that start the app share: a server replacement for each test class that the API
 * host points at, a logged-in user's start from LaunchActivity to MainActivity, the screens a test
 * opens as the app opens them, and their closing after each test as a user leaves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
abstract class AppTest {

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer()
            PhoneApplication.host = server.url()
            // a thread of an earlier test's app that fails once that test has ended is reported as the
            // JVM reports it: the app's crash reporter, with no handler before it, would end the test JVM
            Thread.setDefaultUncaughtExceptionHandler { _, error -> error.printStackTrace() }
        }
    }

    /** The clock of the app's timers (RxJava's computation scheduler) while it starts. */
    val clock = TestScheduler()
    val opened = ArrayList<ActivityController<out Activity>>()
    /** The session token of the user that startAs logged in. */
    var token = ""

    @After
    fun closeOpened() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
        // the app's timers run on RxJava's own clock again; its error handler (ErrorHooks, set once a
        // process) stays: without it an error no subscriber takes ends the test JVM
        RxJavaPlugins.setComputationSchedulerHandler(null)
        // the next test's Application starts with none of these screens on top
        App.getInstance()?.run { topActivityRef = null; currentActivityRef = null }
        // nor with the IM login of this one (the process that held it ended)
        IMClient.instance.client.logout2()
        // nor in the call or voice room it was in
        AudioStateManager.updateState(null)
        // and with none of its dialogs waiting in the queue
        PriorityDialogManager.getInstance().run { queue.clear(); showing = null }
    }

    /** Lets the main thread and the app's requests to the server run until done() holds. */
    fun idleUntil(done: () -> Boolean) {
        // the main thread's clock moves 5 s at most; a busy machine gets 20 s of sleep for the answers
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).let { if (i < 100) it.idleFor(Duration.ofMillis(50)) else it.idle() }
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("timed out", done())
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /** The Activity that `from` started last, opened as the app opens it. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        return open(type, next)
    }

    /**
     * Opens a gift panel (open taps its button) and picks its first gift; as over a phone's network,
     * the gift list comes once the panel's pages are made (here it could come first).
     */
    fun pickFirstGift(open: () -> Unit, panel: () -> ChatroomGiftBottomSheetDialog?) {
        val pagesMade = CountDownLatch(1)
        val giftList = server.endpoints[ApiUrls.GIFT_LIST]!!
        server.on(ApiUrls.GIFT_LIST) { pagesMade.await(20, TimeUnit.SECONDS); giftList.handle(it) }
        open()
        val grid = { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.gift_recycler_view) }
        idleUntil { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        pagesMade.countDown()
        idleUntil { (grid()?.adapter?.itemCount ?: 0) > 0 }
        grid()!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }.getChildAt(0).findViewById<View>(R.id.gift_layout)!!.performClick()
    }

    /** What another user's app asks the server (form values in body); the answer's JSON. */
    fun postAs(who: String, path: String, body: String): JSONObject {
        val call = URL(server.url() + path).openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Access-Token", server.store.login(who))
        call.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, call.responseCode)
        return JSONObject(call.inputStream.bufferedReader().readText())
    }

    /** A person taps a view once it has been seen: throttled listeners take taps 500 ms after they are made. */
    fun tap(view: View) {
        Thread.sleep(600)
        view.performClick()
    }

    /**
     * The user logged in earlier (with the given profile fields, JSON) starts the app: LaunchActivity,
     * then the MainActivity it opens.
     */
    fun startAs(uid: String, fields: String = ""): MainActivity {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // a new process: no IM login (nor a login under way) is left from an earlier test
        IMClient.instance.client.logout2()
        token = server.store.login(uid)
        val login = JsonData.create("{$fields\"id\":\"$uid\",\"tokenInfo\":{\"accessToken\":\"$token\"}}")
        // the app's start-up reads the kept profile back on a worker (UserData.initiateAsync) beside
        // this test: the login is kept first, so that a reload finds this user, and written again
        // after one begun before it (which read the earlier user) has ended
        KvStore.MmkvProvider.getUserMmkv(uid).putString("user_info", login.toString())
        UserData.getInstance().update(login)
        Thread.sleep(100)
        UserData.getInstance().update(login)
        KvStore.MmkvProvider.getUserMmkv(uid).putBoolean("key_has_profile", true)
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        idleUntil { clock.advanceTimeBy(100, TimeUnit.MILLISECONDS); shadowOf(launch.get()).peekNextStartedActivity() != null }
        // the launch screen finishes as it opens the main one, and goes as a phone ends it
        launch.pause().stop().destroy()
        return follow(launch.get(), MainActivity::class.java)
    }
}
