package app.fate.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.user.UserData
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.board.BoardActivity
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity
import com.obvovik.lanling.start.PhoneApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import `in`.srain.cube.request.JsonData
import java.time.Duration
import java.util.concurrent.TimeUnit
import lanling.server.ApiServer
import lanling.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The fate tab's header as a user reaches it from the app's start: boards, on TV, new-user rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class FateTabTest {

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

    /** A new user with a profile starts the app and lands on the fate tab. */
    private fun startAsUser(): MainActivity {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val token = server.store.login(uid)
        UserData.getInstance().update(JsonData.create("{\"id\":\"$uid\",\"tokenInfo\":{\"accessToken\":\"$token\"}}"))
        KvStore.MmkvProvider.getUserMmkv(uid).putBoolean("key_has_profile", true)
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        var next: Intent? = null
        idleUntil { clock.advanceTimeBy(100, TimeUnit.MILLISECONDS); next = shadowOf(launch.get()).nextStartedActivity; next != null }
        launch.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleUntil { main.findViewById<View>(R.id.board_top3_layout) != null }
        return main
    }

    private fun <T : android.app.Activity> follow(from: android.app.Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theTopThreeOpenTheBoardsRankedByTheGiftsOfThePeriod() {
        val man = server.store.addUser("阿强", "MAN", 25).uid
        val woman = server.store.addUser("小美", "WOMAN", 21).uid
        val now = System.currentTimeMillis()
        server.store.giftsGiven.add(Store.GiftGiven(man, woman, 520, now))
        server.store.giftsGiven.add(Store.GiftGiven(man, woman, 1000, now - 8L * 24 * 3600 * 1000))
        val main = startAsUser()
        server.store.giftsGiven.add(Store.GiftGiven(man, uid, 10, now))

        main.findViewById<View>(R.id.board_top3_layout)!!.performClick()
        val board = follow(main, BoardActivity::class.java)
        val love = board.fragments[0].childFragmentManager.fragments[0]
        idleUntil { text(love, R.id.silver_lover_names).isNotEmpty() }
        // today: the man gave the other woman 520 and this user 10
        assertEquals("阿强 & 小美", text(love, R.id.gold_lover_names))
        assertEquals("阿强 & 小兰", text(love, R.id.silver_lover_names))

        board.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        val goddessAll = board.fragments[1].childFragmentManager.fragments[2]
        idleUntil { text(goddessAll, R.id.gold_index).isNotEmpty() }
        // of all time the other woman was given 1520
        assertEquals("小美", text(goddessAll, R.id.gold_name))
        assertEquals("魅力1520", text(goddessAll, R.id.gold_index))

        board.findViewById<View>(R.id.back)!!.performClick()
        assertTrue(board.isFinishing)
    }

    @Test
    fun theFlipLockOpensHowToBeOnTvWhereTheChoiceIsKept() {
        val main = startAsUser()
        main.findViewById<View>(R.id.flip_lock)!!.performClick()
        val onTv = follow(main, HowToBeOnTVActivity::class.java)

        onTv.findViewById<RadioButton>(R.id.show_on_tv)!!.performClick()
        idleUntil { server.store.profiles[uid]!!["showOnTV"] == "true" }
        assertEquals("true", server.store.profiles[uid]!!["showOnTV"])
        onTv.findViewById<RadioButton>(R.id.hide_on_tv)!!.performClick()
        idleUntil { server.store.profiles[uid]!!["showOnTV"] == "false" }
        assertEquals("false", server.store.profiles[uid]!!["showOnTV"])
    }

    @Test
    fun aNewUsersRewardIconOpensTheTasksAndAClaimCreditsTheCoins() {
        val main = startAsUser()
        val icon = main.findViewById<View>(R.id.ivNewUserReward)!!
        idleUntil { icon.visibility == View.VISIBLE }
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("NewUserRewardDialog")!!
        // registering is done: its reward is claimed first
        dialog.requireView().findViewById<TextView>(R.id.btnReceiveAward)!!.performClick()
        idleUntil { server.store.coins[uid] == 10L }
        assertEquals(10L, server.store.coins[uid])
    }
}
