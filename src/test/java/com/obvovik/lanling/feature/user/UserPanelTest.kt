/*
 * Plays one voice-room flow. The server holds a room owned by a second user who sits on seat 1.
 * The app, signed in as the first user, finds the room's card in the family tab's room list,
 * enters the room and taps the seat to open the user card. It follows him through the card's
 * action list, then blocks and reports him through its more sheet, checking the server's follows
 * and blocks and the report page's extras.
 */
package com.obvovik.lanling.feature.user

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.user.panel2.UserPanelDialog
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.report.activity.ReportActivity
import com.obvovik.lanling.feature.room.activity.RoomActivity
import com.obvovik.lanling.feature.room.activity.RoomListFragment
import com.obvovik.lanling.start.AppTest
import lanling.server.MineEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UserPanelTest : AppTest() {

    /**
     * J24, J23: in a voice room, a tap on the seat of a user opens his card; its follow action
     * follows him, and its more sheet blocks him, then reports him.
     */
    @Test
    fun aSeatedUsersCardFollowsBlocksAndReportsHim() {
        val me = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿星", "MAN", 25).uid
        server.rooms.rooms["30009"] = JSONObject().put("roomId", "30009").put("owner", him).put("name", "阿星的屋")
            .put("tag", "ROOM_TAG_TALK").put("roomGame", "COMMON_GAME").put("micMode", "MIC_MODE_FREEDOM")
        // Eight seats, all empty except index 1, which the seat list shows as its child 1.
        server.rooms.seats["30009"] = arrayOfNulls<String>(8).also { it[1] = him }
        // Audio permission is granted before the room is entered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = startAs(me)
        tap(main.findViewById(R.id.bottom_button_family)!!)
        var card: View? = null
        idleUntil {
            val list = main.supportFragmentManager.fragments.filterIsInstance<RoomListFragment>().singleOrNull()
                ?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerview)
            // Searches the list's current children for the card whose room name matches. The list
            // and its fragment may not exist yet, so each step is null-safe and the loop retries.
            card = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.room_name)?.text.toString() == "阿星的屋" }
            card != null
        }
        tap(card!!.findViewById(R.id.item_root)!!)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val room = follow(main, RoomActivity::class.java)
        var seat: View? = null
        idleUntil { seat = room.findViewById<RecyclerView>(R.id.seat_recyclerview)?.getChildAt(1); seat?.findViewById<TextView>(R.id.seat_name)?.text.toString() == "阿星" }
        tap(seat!!)

        var panel: UserPanelDialog? = null
        val actions = { panel!!.requireView().findViewById<RecyclerView>(R.id.action_recyclerview)!! }
        // The card of a user not yet followed offers three actions: follow, gift and chat.
        idleUntil { panel = room.supportFragmentManager.findFragmentByTag(UserPanelDialog.TAG) as UserPanelDialog?; panel?.view != null && actions().childCount == 3 }
        assertEquals("阿星", panel!!.requireView().findViewById<TextView>(R.id.name)!!.text.toString())
        // follow, gift, chat
        tap(actions().getChildAt(0))
        // Following removes the follow action, which leaves two.
        idleUntil { server.store.follows(me, him) && actions().childCount == 2 }

        // the more sheet: unfollow, block, report
        val more = panel!!.requireView().findViewById<View>(R.id.more_button)!!
        assertTrue(more.isShown)
        tap(more)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1L) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Item 1 of the more sheet is block. The positive button confirms it, and the server then
        // lists him among the user's blocks.
        idleUntil { MineEndpoints.of(server).blocks[me]?.contains(him) == true }

        tap(room.findViewById<RecyclerView>(R.id.seat_recyclerview)!!.getChildAt(1))
        // The card is opened again; he is still followed, so it offers two actions.
        idleUntil { panel = room.supportFragmentManager.findFragmentByTag(UserPanelDialog.TAG) as UserPanelDialog?; panel?.view != null && actions().childCount == 2 }
        tap(panel!!.requireView().findViewById(R.id.more_button)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2L) }
        // the reasons: 骚扰
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2L) }
        // Item 2 of the sheet is report, and item 2 of the reasons list that follows is sent as
        // harass. The report page receives his uid and that reason as extras.
        val report = follow(room, ReportActivity::class.java)
        assertEquals(him, report.intent.getStringExtra("key_report_object_id"))
        assertEquals("harass", report.intent.getStringExtra("key_report_reason"))
    }
}
