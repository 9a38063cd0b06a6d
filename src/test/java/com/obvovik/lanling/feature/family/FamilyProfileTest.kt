package com.obvovik.lanling.feature.family

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.FamilyHallTest.Companion.hallList
import com.obvovik.lanling.feature.family.FamilyHallTest.Companion.idleUntil
import com.obvovik.lanling.feature.family.FamilyHallTest.Companion.openHallAsUser
import com.obvovik.lanling.feature.family.FamilyHallTest.Companion.server
import com.obvovik.lanling.feature.family.FamilyHallTest.Companion.start
import com.obvovik.lanling.feature.family.FamilyHallTest.Companion.destroyStarted
import com.obvovik.lanling.feature.family.activity.FamilyApplyJoinActivity
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import com.obvovik.lanling.feature.family.activity.FamilyMuteMemberActivity
import com.obvovik.lanling.feature.family.activity.FamilyPrestigeBoardActivity
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import com.obvovik.lanling.start.PhoneApplication
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class FamilyProfileTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer()
            PhoneApplication.host = server.url()
        }
    }

    @After
    fun tearDown() = destroyStarted()

    /** A member (or the owner) opens the hall, sees the own family's card, and opens the family's profile from a ranked row. */
    private fun openProfileAs(role: String, name: String): Pair<FamilyProfileActivity, lanling.server.FamilyEndpoints.Family> {
        val owner = server.store.addUser("族长", "MAN", 30).uid
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val family = server.family.create(if (role == "owner") uid else owner, name)
        family.members[uid] = role
        val hall = openHallAsUser(uid)
        idleUntil { hall.findViewById<View>(R.id.my_family_layout)!!.visibility == View.VISIBLE }
        assertEquals(name, hall.findViewById<TextView>(R.id.family_name)!!.text.toString())
        val week = hallList(hall, 2)
        week.scrollToPosition((week.adapter as e1.a.a.k.d.a_2<*>).list.indexOfFirst { (it as app.family.item.FamilyItem).family.name == name })
        idleUntil { true }
        (0 until week.childCount).map { week.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.family_name)!!.text.toString() == name }.performClick()
        val intent = shadowOf(hall).nextStartedActivity
        return start(FamilyProfileActivity::class.java, intent) to family
    }

    @Test
    fun aMemberChecksInOnTheProfileAndTheBoardRanksTheCheckIn() {
        val (profile, family) = openProfileAs("member", "蓝翎之家")
        val checkIn = profile.findViewById<View>(R.id.member_check_in)!!
        idleUntil { checkIn.isShown }
        checkIn.performClick()
        idleUntil { family.prestige > 0 }
        assertEquals(10, family.prestige)
        idleUntil { !checkIn.isShown }

        profile.findViewById<View>(R.id.prestige_board_layout)!!.performClick()
        val boardIntent = shadowOf(profile).nextStartedActivity
        assertEquals(FamilyPrestigeBoardActivity::class.java.name, boardIntent.component!!.className)
        val board = start(FamilyPrestigeBoardActivity::class.java, boardIntent)
        val list = board.findViewById<RecyclerView>(R.id.prestige_recyclerview)!!
        idleUntil { list.childCount > 0 }
        assertEquals("小兰", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
    }

    @Test
    fun theMemberCountOpensTheMemberList() {
        val (profile, family) = openProfileAs("member", "兰亭")
        val count = profile.findViewById<TextView>(R.id.family_member_online_desc)!!
        idleUntil { count.text.toString() == "2" }
        count.performClick()
        val listIntent = shadowOf(profile).nextStartedActivity
        assertEquals(FamilyMemberListActivity::class.java.name, listIntent.component!!.className)
        assertEquals(family.id, listIntent.getStringExtra("family_id"))
        val members = start(FamilyMemberListActivity::class.java, listIntent)
        idleUntil { members.findViewById<RecyclerView>(R.id.recycler_view)?.let { it.childCount > 0 } == true }
        assertTrue(members.findViewById<RecyclerView>(R.id.recycler_view)!!.childCount > 0)
    }

    @Test
    fun theOwnerAgreesToAJoinRequestFromTheSettings() {
        val (profile, family) = openProfileAs("owner", "翎羽")
        val applicant = server.store.addUser("小翎", "WOMAN", 23).uid
        family.applications.add(applicant)
        idleUntil { profile.findViewById<View>(R.id.approval_layout)?.isShown == true }
        profile.findViewById<View>(R.id.approval_layout)!!.performClick()
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(FamilyApplyJoinActivity::class.java.name, intent.component!!.className)
        val requests = start(FamilyApplyJoinActivity::class.java, intent)
        val list = requests.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.childCount > 0 }
        assertEquals("小翎", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.agree)!!.performClick()
        idleUntil { list.getChildAt(0).findViewById<View>(R.id.status)!!.isShown }
        assertEquals("member", family.members[applicant])
        assertEquals("已同意", list.getChildAt(0).findViewById<TextView>(R.id.status)!!.text.toString())
    }

    @Test
    fun theOwnerTurnsGuestsAwayAndLiftsAMuteFromTheSettings() {
        val (profile, family) = openProfileAs("owner", "羽堂")
        val muted = server.store.addUser("小雨", "WOMAN", 21).uid
        family.members[muted] = "member"
        family.muted[muted] = "oneHour"
        val guestMode = profile.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.guest_mode_switch)!!
        idleUntil { guestMode.isShown && guestMode.isChecked }
        guestMode.performClick()
        idleUntil { !family.guestAccessible }
        assertEquals(false, family.guestAccessible)

        profile.findViewById<View>(R.id.mute_member_list_layout)!!.performClick()
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(FamilyMuteMemberActivity::class.java.name, intent.component!!.className)
        val mutedList = start(FamilyMuteMemberActivity::class.java, intent)
        val list = mutedList.findViewById<RecyclerView>(R.id.recyclerview)!!
        idleUntil { list.childCount > 0 }
        assertEquals("禁言1小时", list.getChildAt(0).findViewById<TextView>(R.id.time_desc)!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.unmute_button)!!.performClick()
        idleUntil { family.muted.isEmpty() }
        assertTrue(family.muted.isEmpty())
    }
}
