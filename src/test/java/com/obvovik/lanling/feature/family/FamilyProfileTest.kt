/*
 * Checks the family profile screen and the pages it leads to. Each test starts from openProfileAs,
 * which seeds an owner and a second user in the server store, creates a family, gives the second
 * user the requested role, and reaches the profile through a row of the hall's week ranking. The
 * family returned is the server's own object. Tests therefore change its applications, members and
 * muted maps directly and read them back afterwards to see what the app's requests did.
 */
package com.obvovik.lanling.feature.family

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.activity.FamilyApplyJoinActivity
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import com.obvovik.lanling.feature.family.activity.FamilyMuteMemberActivity
import com.obvovik.lanling.feature.family.activity.FamilyPrestigeBoardActivity
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FamilyProfileTest : FamilyTest() {

    /** A member (or the owner) opens the hall, sees the own family's card, and opens the family's profile from a ranked row. */
    private fun openProfileAs(role: String, name: String): Pair<FamilyProfileActivity, lanling.server.FamilyEndpoints.Family> {
        val owner = server.store.addUser("族长", "MAN", 30).uid
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        // For the "owner" role the second user creates the family, and otherwise the separately
        // added owner does; either way the second user is then written into members with the given
        // role.
        val family = server.family.create(if (role == "owner") uid else owner, name)
        family.members[uid] = role
        val hall = openHallAsUser(uid)
        // The card becomes visible only once the hall knows the user's family; only then can its
        // name be compared.
        idleUntil { hall.findViewById<View>(R.id.my_family_layout)!!.visibility == View.VISIBLE }
        assertEquals(name, hall.findViewById<TextView>(R.id.family_name)!!.text.toString())
        val week = hallList(hall, 2)
        // The week adapter's list is searched for the item whose family has this name, and the
        // list is scrolled to that position so the row is among the laid-out children. If nothing
        // matches, indexOfFirst returns -1.
        week.scrollToPosition((week.adapter as e1.a.a.k.d.a_2<*>).list.indexOfFirst { (it as app.family.item.FamilyItem).family.name == name })
        // The condition holds at once, so this call serves only to idle, letting the scroll lay
        // out rows before the children are read.
        idleUntil { true }
        (0 until week.childCount).map { week.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.family_name)!!.text.toString() == name }.performClick()
        // The family object is returned along with the profile, so tests can seed it further and
        // assert on it.
        return follow(hall, FamilyProfileActivity::class.java) to family
    }

    @Test
    fun aMemberChecksInOnTheProfileAndTheBoardRanksTheCheckIn() {
        val (profile, family) = openProfileAs("member", "蓝翎之家")
        val checkIn = profile.findViewById<View>(R.id.member_check_in)!!
        idleUntil { checkIn.isShown }
        checkIn.performClick()
        // The wait ends when the server adds prestige, and the single check-in must be worth
        // exactly 10.
        idleUntil { family.prestige > 0 }
        assertEquals(10, family.prestige)
        // The check-in button hides after checking in, and the test waits for that before counting
        // fragments.
        idleUntil { !checkIn.isShown }
        // the profile fetched again after the check-in puts its settings part in place of the first one
        assertEquals(1, profile.supportFragmentManager.fragments.count { it.id == R.id.setting_fragment_layout })

        tap(profile.findViewById<View>(R.id.prestige_board_layout)!!)
        val board = follow(profile, FamilyPrestigeBoardActivity::class.java)
        val list = board.findViewById<RecyclerView>(R.id.prestige_recyclerview)!!
        idleUntil { list.childCount > 0 }
        // The member who checked in heads the board, ahead of the owner, who did not.
        assertEquals("小兰", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
    }

    @Test
    fun theMemberCountOpensTheMemberList() {
        val (profile, family) = openProfileAs("member", "兰亭")
        val count = profile.findViewById<TextView>(R.id.family_member_online_desc)!!
        // "2" counts the owner and the one member.
        idleUntil { count.text.toString() == "2" }
        count.performClick()
        val members = follow(profile, FamilyMemberListActivity::class.java)
        assertEquals(family.id, members.intent.getStringExtra("family_id"))
        idleUntil { members.findViewById<RecyclerView>(R.id.recycler_view)?.let { it.childCount > 0 } == true }
        assertTrue(members.findViewById<RecyclerView>(R.id.recycler_view)!!.childCount > 0)
        // a row tells whether its member is online: signed in (小兰, who looks) or not (the owner)
        val row = members.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)
        // The row's online text is derived from its name: the signed-in user's row must read
        // online, any other row offline.
        val online = row.findViewById<TextView>(R.id.name)!!.text.toString() == "小兰"
        assertEquals(if (online) "在线" else "离线", row.findViewById<TextView>(R.id.online_status)!!.text.toString())
    }

    @Test
    fun theOwnerAgreesToAJoinRequestFromTheSettings() {
        val (profile, family) = openProfileAs("owner", "翎羽")
        val applicant = server.store.addUser("小翎", "WOMAN", 23).uid
        // The application is added after the profile has opened, so the test waits for the
        // settings' approval row instead of assuming it is already shown.
        family.applications.add(applicant)
        idleUntil { profile.findViewById<View>(R.id.approval_layout)?.isShown == true }
        tap(profile.findViewById<View>(R.id.approval_layout)!!)
        val requests = follow(profile, FamilyApplyJoinActivity::class.java)
        val list = requests.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.childCount > 0 }
        assertEquals("小翎", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.agree)!!.performClick()
        // The status view appears on the row once the agree request has gone through; by then the
        // server has made the applicant a member.
        idleUntil { list.getChildAt(0).findViewById<View>(R.id.status)!!.isShown }
        assertEquals("member", family.members[applicant])
        assertEquals("已同意", list.getChildAt(0).findViewById<TextView>(R.id.status)!!.text.toString())
    }

    @Test
    fun theOwnerTurnsGuestsAwayAndLiftsAMuteFromTheSettings() {
        val (profile, family) = openProfileAs("owner", "羽堂")
        val muted = server.store.addUser("小雨", "WOMAN", 21).uid
        family.members[muted] = "member"
        // A "oneHour" mute is expected to show in the muted list as "禁言1小时".
        family.muted[muted] = "oneHour"
        // the settings part of the profile comes with its answer
        idleUntil { profile.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.guest_mode_switch)?.let { it.isShown && it.isChecked } == true }
        // The switch is checked at first, and one click must turn guest access off on the server.
        val guestMode = profile.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.guest_mode_switch)!!
        guestMode.performClick()
        idleUntil { !family.guestAccessible }
        assertEquals(false, family.guestAccessible)

        tap(profile.findViewById<View>(R.id.mute_member_list_layout)!!)
        val mutedList = follow(profile, FamilyMuteMemberActivity::class.java)
        val list = mutedList.findViewById<RecyclerView>(R.id.recyclerview)!!
        idleUntil { list.childCount > 0 }
        assertEquals("禁言1小时", list.getChildAt(0).findViewById<TextView>(R.id.time_desc)!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.unmute_button)!!.performClick()
        // Lifting the only mute empties the server's muted map.
        idleUntil { family.muted.isEmpty() }
        assertTrue(family.muted.isEmpty())
    }
}
