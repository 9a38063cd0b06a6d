package com.obvovik.lanling.feature.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.base.user.UserData
import base.storage.KvStore
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.start.PhoneApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import `in`.srain.cube.request.JsonData
import java.time.Duration
import java.util.concurrent.TimeUnit
import lanling.server.ApiServer
import lanling.server.ChatPagesEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class UserPagesTest {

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

    private val started = mutableListOf<ActivityController<out Activity>>()
    private lateinit var mine: View

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        started.reversed().forEach { it.pause().stop().destroy() }
        // The next test's Application starts with none of these screens on top.
        App.getInstance().topActivityRef = null
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A logged-in user starts the app and opens the mine tab. */
    private fun mineTab(before: () -> Unit = {}): MainActivity {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        before()
        val token = server.store.login(uid)
        UserData.getInstance().update(JsonData.create("{\"id\":\"$uid\",\"name\":\"小兰\",\"tokenInfo\":{\"accessToken\":\"$token\"}}"))
        KvStore.MmkvProvider.getUserMmkv(uid).putBoolean("key_has_profile", true)
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        var next: Intent? = null
        idleUntil { clock.advanceTimeBy(100, TimeUnit.MILLISECONDS); next = shadowOf(launch.get()).nextStartedActivity; next != null }
        launch.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { started.add(it) }.get()
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        mine = (pager.adapter as GiftPagerAdapter).getItem(4).requireView()
        return main
    }

    /** Starts the Activity the given one started last, as the app does. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { started.add(it) }.get()
    }

    @Test
    fun theMineTabsAvatarOpensOnesOwnPageWithTheEditButtonAndNoActionBar() {
        val main = mineTab()
        // a person taps the avatar once the tab shows its answer: the page opens with the user it carries
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        mine.findViewById<View>(R.id.avatar)!!.performClick()
        val page = opened(main, UserActivity::class.java)
        idleUntil { page.findViewById<TextView>(R.id.id)!!.text.isNotEmpty() }
        assertEquals("ID:$uid", page.findViewById<TextView>(R.id.id)!!.text.toString())
        assertTrue(page.findViewById<View>(R.id.toolbar_edit)!!.isShown)
        assertEquals(View.GONE, page.findViewById<View>(R.id.bottom_layout)!!.visibility)
        // one's own visit is no visit
        assertTrue(ChatPagesEndpoints.of(server).visits.none { it.hostUid == uid })
    }

    @Test
    fun aFanIsFollowedBackFromTheFansListThenShowsAmongTheFriendsAndHisPageKeepsTheVisit() {
        val fan = server.store.addUser("阿明", "MAN", 25).uid
        val main = mineTab()
        server.store.follows.computeIfAbsent(fan) { HashSet() }.add(uid)

        mine.findViewById<View>(R.id.clFans)!!.performClick()
        val list = opened(main, FriendListActivity::class.java)
        val pager = list.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(2, pager.currentItem)
        val fans = { (pager.adapter as GiftPagerAdapter).getItem(2).requireView().findViewById<RecyclerView>(R.id.recycler_view)!! }
        idleUntil { fans().adapter!!.itemCount == 1 && fans().getChildAt(0) != null }
        fans().getChildAt(0).findViewById<View>(R.id.subscribe_button)!!.performClick()
        idleUntil { server.store.follows(uid, fan) }
        assertTrue(server.store.follows(uid, fan))

        // now friends: the mine tab's friends row lists him, and a tap opens his page
        mine.findViewById<View>(R.id.clFriend)!!.performClick()
        val friendList = opened(main, FriendListActivity::class.java)
        val friends = (friendList.findViewById<ViewPager>(R.id.view_pager)!!.adapter as GiftPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { friends.adapter!!.itemCount == 1 && friends.getChildAt(0) != null }
        friends.getChildAt(0).performClick()
        val page = opened(friendList, UserActivity::class.java)
        idleUntil { page.findViewById<View>(R.id.bottom_layout)!!.isShown }
        assertEquals("已关注", page.findViewById<TextView>(R.id.follow)!!.text.toString())
        assertFalse(page.findViewById<View>(R.id.toolbar_edit)!!.isShown)
        assertTrue(ChatPagesEndpoints.of(server).visits.any { it.visitorUid == uid && it.hostUid == fan })

        // unfollowing from his page
        page.findViewById<View>(R.id.follow)!!.performClick()
        idleUntil { page.findViewById<TextView>(R.id.follow)!!.text.toString() == "关注" }
        assertFalse(server.store.follows(uid, fan))
        assertEquals("关注", page.findViewById<TextView>(R.id.follow)!!.text.toString())
    }

    @Test
    fun theMineTabCountsTheNewVisitorsOpensTheirHistoryAndTellsAVerifiedUserSo() {
        val visitor = server.store.addUser("阿明", "MAN", 25).uid
        val main = mineTab {
            ChatPagesEndpoints.of(server).visit(visitor, uid)
            server.store.profiles[uid]!!["verify"] = "success"
        }
        idleUntil { mine.findViewById<TextView>(R.id.visitor_count)!!.text.toString() == "1" }
        assertEquals("1", mine.findViewById<TextView>(R.id.visitor_count)!!.text.toString())

        mine.findViewById<View>(R.id.ivCertificationState)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("您已完成认证", ShadowToast.getTextOfLatestToast())

        mine.findViewById<View>(R.id.visitor_layout)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("1", intent.getStringExtra("key_visitor_count"))
        assertFalse(mine.findViewById<View>(R.id.visitor_count)!!.isShown)
    }
}
