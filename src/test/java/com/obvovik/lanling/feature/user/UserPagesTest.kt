package com.obvovik.lanling.feature.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.start.AppTest
import lanling.server.ChatPagesEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class UserPagesTest : AppTest() {

    private var uid = ""
    private lateinit var mine: View

    /** A logged-in user starts the app and opens the mine tab. */
    private fun mineTab(before: () -> Unit = {}): MainActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        before()
        val main = startAs(uid, "\"name\":\"小兰\",")
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        mine = (pager.adapter as GiftPagerAdapter).getItem(4).requireView()
        return main
    }

    @Test
    fun theMineTabsAvatarOpensOnesOwnPageWithTheEditButtonAndNoActionBar() {
        val main = mineTab()
        // a person taps the avatar once the tab shows its answer: the page opens with the user it carries
        idleUntil { mine.findViewById<TextView>(R.id.id_desc)!!.text.isNotEmpty() }
        mine.findViewById<View>(R.id.avatar)!!.performClick()
        val page = follow(main, UserActivity::class.java)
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
        val list = follow(main, FriendListActivity::class.java)
        val pager = list.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(2, pager.currentItem)
        val fans = { (pager.adapter as GiftPagerAdapter).getItem(2).requireView().findViewById<RecyclerView>(R.id.recycler_view)!! }
        idleUntil { fans().adapter!!.itemCount == 1 && fans().getChildAt(0) != null }
        fans().getChildAt(0).findViewById<View>(R.id.subscribe_button)!!.performClick()
        idleUntil { server.store.follows(uid, fan) }
        assertTrue(server.store.follows(uid, fan))

        // now friends: the mine tab's friends row lists him, and a tap opens his page
        mine.findViewById<View>(R.id.clFriend)!!.performClick()
        val friendList = follow(main, FriendListActivity::class.java)
        val friends = (friendList.findViewById<ViewPager>(R.id.view_pager)!!.adapter as GiftPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { friends.adapter!!.itemCount == 1 && friends.getChildAt(0) != null }
        friends.getChildAt(0).performClick()
        val page = follow(friendList, UserActivity::class.java)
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
