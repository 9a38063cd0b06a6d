/*
 * Drives the user-facing pages against the test server. Each test seeds the server store, then
 * starts the app as a fresh user through mineTab, which leaves the mine tab's root view in the
 * shared mine field. From there it taps through to the user page, friend lists, visitors, guard,
 * check-in, missions or privileges. It asserts both what the screens show and what the server
 * recorded. followedUsersPage builds on mineTab, so mineTab must run first with a follow seeded in
 * its before block.
 */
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
import unnamed.MineTabClickListener
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.font.ApiUrls
import app.guard.detail.GuardDetailNobodyFragment
import com.obvovik.lanling.feature.guard.activity.GuardListActivity
import android.Manifest
import androidx.appcompat.widget.SwitchCompat
import app.checkin.dialog.CheckInDialogFragment
import com.obvovik.lanling.feature.mission.activity.MissionListActivity
import com.obvovik.lanling.feature.myprivilege.MyPrivilegeActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import org.robolectric.RuntimeEnvironment

class UserPagesTest : AppTest() {

    /**
     * Holds the uid of the user mineTab created; each call replaces it, and the tests use it
     * afterwards.
     */
    private var uid = ""
    /**
     * Holds the root view of the mine tab's fragment, set by mineTab; a test that reads it must
     * call mineTab first.
     */
    private lateinit var mine: View

    /** A logged-in user starts the app and opens the mine tab. */
    private fun mineTab(before: () -> Unit = {}): MainActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        // Runs after the user exists but before the app starts, so whatever it seeds in the store
        // is already there when the app first loads its data.
        before()
        val main = startAs(uid, "\"name\":\"小兰\",")
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        // Waits until the pager is on page 4, the mine tab, and its fragment has a view;
        // requireView would throw before that.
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
        // One's own page shows the user's uid prefixed with ID:.
        assertEquals("ID:$uid", page.findViewById<TextView>(R.id.id)!!.text.toString())
        assertTrue(page.findViewById<View>(R.id.toolbar_edit)!!.isShown)
        // The bottom bar, which holds the follow button on another user's page, is gone on one's
        // own page.
        assertEquals(View.GONE, page.findViewById<View>(R.id.bottom_layout)!!.visibility)
        // one's own visit is no visit
        assertTrue(ChatPagesEndpoints.of(server).visits.none { it.hostUid == uid })
    }

    @Test
    fun aFanIsFollowedBackFromTheFansListThenShowsAmongTheFriendsAndHisPageKeepsTheVisit() {
        val fan = server.store.addUser("阿明", "MAN", 25).uid
        val main = mineTab()
        // The fan follows the user only after the app has started, so it is the fans list, loaded
        // when it opens, that must pick this up.
        server.store.follows.computeIfAbsent(fan) { HashSet() }.add(uid)

        mine.findViewById<View>(R.id.clFans)!!.performClick()
        val list = follow(main, FriendListActivity::class.java)
        val pager = list.findViewById<ViewPager>(R.id.view_pager)!!
        // Opened from the fans row, the list starts on page 2, the fans page; page 0 holds the
        // friends, as the friends row below shows.
        assertEquals(2, pager.currentItem)
        val fans = { (pager.adapter as GiftPagerAdapter).getItem(2).requireView().findViewById<RecyclerView>(R.id.recycler_view)!! }
        idleUntil { fans().adapter!!.itemCount == 1 && fans().getChildAt(0) != null }
        fans().getChildAt(0).findViewById<View>(R.id.subscribe_button)!!.performClick()
        // Waits until the server stores that the user follows the fan back, the request sent by
        // the row's subscribe button.
        idleUntil { server.store.follows(uid, fan) }
        assertTrue(server.store.follows(uid, fan))

        // now friends: the mine tab's friends row lists him, and a tap opens his page
        mine.findViewById<View>(R.id.clFriend)!!.performClick()
        val friendList = follow(main, FriendListActivity::class.java)
        val friends = (friendList.findViewById<ViewPager>(R.id.view_pager)!!.adapter as GiftPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { friends.adapter!!.itemCount == 1 && friends.getChildAt(0) != null }
        friends.getChildAt(0).performClick()
        val page = follow(friendList, UserActivity::class.java)
        // The bottom bar shows only on another user's page, so its showing marks the page as
        // loaded.
        idleUntil { page.findViewById<View>(R.id.bottom_layout)!!.isShown }
        assertEquals("已关注", page.findViewById<TextView>(R.id.follow)!!.text.toString())
        assertFalse(page.findViewById<View>(R.id.toolbar_edit)!!.isShown)
        // Opening someone else's page records a visit from viewer to host, unlike opening one's
        // own page.
        assertTrue(ChatPagesEndpoints.of(server).visits.any { it.visitorUid == uid && it.hostUid == fan })

        // unfollowing from his page
        page.findViewById<View>(R.id.follow)!!.performClick()
        // The button's text flips back to 关注 only after the unfollow has gone through.
        idleUntil { page.findViewById<TextView>(R.id.follow)!!.text.toString() == "关注" }
        assertFalse(server.store.follows(uid, fan))
        assertEquals("关注", page.findViewById<TextView>(R.id.follow)!!.text.toString())
    }

    @Test
    fun theMineTabCountsTheNewVisitorsOpensTheirHistoryAndTellsAVerifiedUserSo() {
        val visitor = server.store.addUser("阿明", "MAN", 25).uid
        val main = mineTab {
            // The visit and the verified status are in place before the app starts, so the visitor
            // count of 1 arrives with the tab's first load.
            ChatPagesEndpoints.of(server).visit(visitor, uid)
            server.store.profiles[uid]!!["verify"] = "success"
        }
        idleUntil { mine.findViewById<TextView>(R.id.visitor_count)!!.text.toString() == "1" }
        assertEquals("1", mine.findViewById<TextView>(R.id.visitor_count)!!.text.toString())

        mine.findViewById<View>(R.id.ivCertificationState)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With verify set to success, tapping the icon ends in this toast; an unverified user's
        // tap opens face verification instead.
        assertEquals("您已完成认证", ShadowToast.getTextOfLatestToast())

        mine.findViewById<View>(R.id.visitor_layout)!!.performClick()
        // The visitor history is started with the new-visitor count as a string extra, and the
        // tab's count badge is hidden after the tap.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("1", intent.getStringExtra("key_visitor_count"))
        assertFalse(mine.findViewById<View>(R.id.visitor_count)!!.isShown)
    }

    /** The page of the one user she follows, opened from the mine tab's follows list. */
    private fun followedUsersPage(main: MainActivity): UserActivity {
        // Requires mineTab to have run with exactly one follow seeded, so the first row of the
        // follows list is that user.
        mine.findViewById<View>(R.id.clFollow)!!.performClick()
        val list = follow(main, FriendListActivity::class.java)
        val pager = list.findViewById<ViewPager>(R.id.view_pager)!!
        // Page 1's fragment may not have a view yet, so the lookup is null-safe and is retried
        // until a row exists.
        val rows = { (pager.adapter as GiftPagerAdapter).getItem(1).view?.findViewById<RecyclerView>(R.id.recycler_view) }
        idleUntil { rows()?.getChildAt(0) != null }
        rows()!!.getChildAt(0).performClick()
        val page = follow(list, UserActivity::class.java)
        // the page's answer came: its album shows
        idleUntil { page.findViewById<ViewPager>(R.id.album_view_pager)!!.adapter != null }
        return page
    }

    @Test
    fun herPageShowsHerAlbumTagsTheGiftsSheWasGivenAndHerFamily() {
        val her = server.store.addUser("小美", "WOMAN", 21).uid
        val him = server.store.addUser("阿强", "MAN", 25).uid
        server.store.profiles[her]!!.putAll(mapOf("photos" to "[\"https://img/1.jpg\",\"https://img/2.jpg\"]", "city" to "杭州市"))
        server.store.coins[him] = 100L
        // He gives her two hearts using the 100 coins seeded above, which puts one entry on her
        // gift wall.
        postAs(him, ApiUrls.GIVE_GIFT_AND_SEND_MESSAGE, "toUid=$her&productId=heart&productCount=2")
        // She creates her own family, so her page shows its name; the viewer has no family here,
        // so no invite is offered.
        postAs(her, ApiUrls.FAMILY_CREATE, "name=兰亭&icon=https://img/f.jpg")
        val main = mineTab { server.store.follow(uid, her) }
        val page = followedUsersPage(main)

        // the album: her avatar, then her two photos
        assertEquals(3, page.findViewById<ViewPager>(R.id.album_view_pager)!!.adapter!!.count)
        assertEquals(1, page.findViewById<RecyclerView>(R.id.user_tag_recyclerview)!!.adapter!!.itemCount)
        assertTrue(page.findViewById<View>(R.id.gift_wall_layout)!!.isShown)
        assertEquals(1, page.findViewById<RecyclerView>(R.id.gift_wall_recyclerview)!!.adapter!!.itemCount)
        assertEquals("1/3", page.findViewById<TextView>(R.id.gift_lighten_number)!!.text.toString())
        assertTrue(page.findViewById<View>(R.id.family_info_layout)!!.isShown)
        assertEquals("兰亭", page.findViewById<TextView>(R.id.family_name)!!.text.toString())
        assertFalse(page.findViewById<View>(R.id.family_invite)!!.isShown)
    }

    @Test
    fun aFamilyMemberInvitesAUserWithoutOneFromHisPage() {
        val him = server.store.addUser("阿强", "MAN", 25).uid
        val main = mineTab {
            server.store.follow(uid, him)
            // Here the viewer has a family and he has none, the case in which his page offers an
            // invite.
            postAs(uid, ApiUrls.FAMILY_CREATE, "name=兰亭&icon=https://img/f.jpg")
        }
        val page = followedUsersPage(main)
        assertTrue(page.findViewById<View>(R.id.family_invite)!!.isShown)
        assertEquals("他还没加入家族", page.findViewById<TextView>(R.id.family_name)!!.text.toString())
        tap(page.findViewById(R.id.family_invite)!!)
        val invites = lanling.server.MineEndpoints.of(server).familyInvites
        // The invites list is read under its own lock, as the server side writes to it.
        idleUntil { synchronized(invites) { invites.isNotEmpty() } }
        // Each recorded invite starts with the inviter and then the invitee.
        assertEquals(listOf(uid, him), invites.single().take(2))
    }

    @Test
    fun sheGuardsHimFromHisPageAndFindsHimInHerGuardList() {
        val him = server.store.addUser("阿强", "MAN", 25).uid
        val main = mineTab {
            server.store.follow(uid, him)
            // 150 coins cover the guard price of 100 named in the detail, leaving 150 - 100 = 50
            // afterwards.
            server.store.coins[uid] = 150L
        }
        val page = followedUsersPage(main)
        // nobody guards him: the detail offers to, for the price it names
        tap(page.findViewById(R.id.guarder_avatar)!!)
        // Nobody guards him, so the detail is a GuardDetailNobodyFragment; it leaves the fragment
        // manager once guarding has gone through.
        val detail = { page.supportFragmentManager.fragments.filterIsInstance<GuardDetailNobodyFragment>().firstOrNull() }
        idleUntil { detail()?.view != null }
        assertTrue(detail()!!.requireView().findViewById<TextView>(R.id.tip)!!.text.contains("100"))
        detail()!!.requireView().findViewById<View>(R.id.guard_button)!!.performClick()
        idleUntil { detail() == null }
        // The server keeps each guard under the guarded user's uid together with the guarder's
        // uid, and is read under the guard object's lock.
        assertEquals(uid, synchronized(server.guard) { server.guard.guards[him]!!.getString("guarder") })
        assertEquals(50L, server.store.coins[uid])

        // guard_layout is found through main because the mine tab sits in its view tree; the guard
        // list holds the one user she guards.
        main.findViewById<View>(R.id.guard_layout)!!.performClick()
        val list = follow(main, GuardListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { rows.childCount == 1 }
        assertEquals("阿强", rows.getChildAt(0).findViewById<TextView>(R.id.guard_user_name)!!.text.toString())
    }

    /**
     * One check-in day seeded before the app starts gives the pop-up's total of one day; the test
     * then switches the reminder on and off.
     */
    @Test
    fun theSignInStripShowsTheDaysCheckedInAndTheReminderIsTheMissionListsOne() {
        // she checked in on one day (the main screen's check-in); the strip's pop-up says so
        val main = mineTab { synchronized(server.main) { server.main.checkIns[uid] = hashSetOf("2026-12-01") } }
        val remind = mine.findViewById<SwitchCompat>(R.id.cbRemind)!!
        // the strip shows its week once its data came
        idleUntil { mine.findViewById<RecyclerView>(R.id.rvSignIn)!!.adapter!!.itemCount == 7 }
        // The pop-up is found by its TAG on main's fragment manager, once the strip's week of 7
        // days has loaded.
        mine.findViewById<View>(R.id.viewSignin)!!.performClick()
        val checkIn = { main.supportFragmentManager.findFragmentByTag(CheckInDialogFragment.TAG) }
        idleUntil { checkIn()?.view != null }
        assertEquals("已累计签到1天", checkIn()!!.requireView().findViewById<TextView>(R.id.check_in_content)!!.text.toString())

        // the calendar allowed, the mine tab's switch turns the reminder on, and the mission list shows it on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // With both calendar permissions granted, switching on makes the server add the user to
        // its reminders.
        remind.performClick()
        idleUntil { synchronized(server.guard) { server.guard.reminders.contains(uid) } }
        main.findViewById<View>(R.id.task_layout)!!.performClick()
        val rows = follow(main, MissionListActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)!!
        // The mission list has three rows, and the third is the reminder's, showing it as on.
        idleUntil { rows.childCount == 3 }
        assertEquals("已开启", rows.getChildAt(2).findViewById<TextView>(R.id.award_desc)!!.text.toString())

        // switched off, and confirmed
        remind.performClick()
        // Switching off asks for confirmation first. The dialog's secondary button confirms, after
        // which the server drops the reminder and the switch stays unchecked.
        val confirm = { main.supportFragmentManager.findFragmentByTag(LanLingNormalDialog.TAG)?.view }
        idleUntil { confirm() != null }
        tap(confirm()!!.findViewById(R.id.secondary_button)!!)
        idleUntil { synchronized(server.guard) { !server.guard.reminders.contains(uid) } }
        assertFalse(remind.isChecked)
    }

    @Test
    fun aMembersPrivilegesOpenFromTheMineTab() {
        // Marks the user as a vip on the chat pages endpoint, under its lock, before the app
        // starts.
        val main = mineTab { synchronized(ChatPagesEndpoints.of(server)) { ChatPagesEndpoints.of(server).vipTypes[uid] = "vip" } }
        // the tab's data came (the visitors counted)
        idleUntil { mine.findViewById<TextView>(R.id.visitor_count)!!.text.isNotEmpty() }
        // no view of the first commit's mine tab is given the listener's privileges case (3)
        val controller = (shadowOf(mine.findViewById<View>(R.id.clFans)).onClickListener as MineTabClickListener).target
        // Takes the tab's click controller from the fans row's listener, builds a listener for
        // case 3 on it and invokes it directly with the tab view.
        MineTabClickListener(3, controller).onClick(mine)
        val page = follow(main, MyPrivilegeActivity::class.java)
        val pager = page.findViewById<ViewPager>(R.id.view_pager)!!
        // The privileges page holds two pages, and the first shows the visitor privilege's title.
        assertEquals(2, pager.adapter!!.count)
        idleUntil { (pager.adapter as GiftPagerAdapter).getItem(0).view != null }
        assertEquals(ChatPagesEndpoints.VISITOR_PRIVILEGE, (pager.adapter as GiftPagerAdapter).getItem(0).requireView()
            .findViewById<TextView>(R.id.explain_tv_up_title)!!.text.toString())
        // the system recreates the page (a rotation): its privilege pages come back with their privileges
        val again = opened.last().recreate().get() as MyPrivilegeActivity
        // A FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>.
        // The recreated page's first fragment is found by that tag, using the old pager's id from
        // the same layout.
        val first = { again.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:0")?.view }
        idleUntil { first() != null }
        assertEquals(ChatPagesEndpoints.VISITOR_PRIVILEGE, first()!!.findViewById<TextView>(R.id.explain_tv_up_title)!!.text.toString())
    }
}
