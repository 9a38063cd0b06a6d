/*
 * Runs Robolectric UI tests of the mine tab's guard list, mission list and dress page against the
 * in-process test server reached through server. Each test first calls openMine, which creates a
 * user, keeps its id in uid and shows the mine tab. The test then seeds server.guard or
 * server.store, drives the screens, and checks both the views and the server's records. Those
 * records are locked with synchronized whenever a test reads or writes them, since requests can
 * touch them while they are being answered.
 */
package com.obvovik.lanling.feature.guard.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prirolio.list2.PriroLioListFragment
import app.prirolio.preview.PriroLioPreviewDialog
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.guard.fragment.AbstractGuardDetailDialogFragment
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.mission.activity.MissionListActivity
import com.obvovik.lanling.feature.prirolio.PriroLioActivity
import com.obvovik.lanling.start.AppTest
import java.time.Duration
import java.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class GuardListActivityTest : AppTest() {

    /**
     * Id of the user created by openMine; it is empty until openMine runs, so every test calls
     * openMine before using uid.
     */
    private var uid = ""

    /** Lets answers arrive and the click debounce pass. */
    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(40) }

    /** A logged-in user starts the app and opens the mine tab. */
    private fun openMine(): MainActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.guard_layout)?.isShown == true }
        return main
    }

    /**
     * The first detail dialog among the activity's fragments, or null when none is attached; a
     * null result is also how a test sees that the dialog has closed.
     */
    private fun guardDialog(activity: FragmentActivity): AbstractGuardDetailDialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<AbstractGuardDetailDialogFragment>().firstOrNull()

    private fun dialogButton(activity: FragmentActivity, id: Int): Button {
        // The fragment can be attached before its view exists, so this waits until the view holds
        // the button before the non-null lookup below.
        idleUntil { guardDialog(activity)?.view?.findViewById<Button>(id) != null }
        return guardDialog(activity)!!.requireView().findViewById<Button>(id)!!
    }

    @Test
    fun theGuardListOpensTheDetailThatUpgradesForCoinsAndGivesUp() {
        val main = openMine()
        val other = server.store.addUser("小安", "MAN", 25).uid
        synchronized(server.guard) {
            // The record is keyed by the guarded user and names uid as guarder at level 1; since
            // is today's epoch day, and for that the row is expected to read one day.
            server.guard.guards[other] = JSONObject().put("guarder", uid).put("coins", 100).put("level", 1)
                .put("since", LocalDate.now().toEpochDay())
        }
        main.findViewById<View>(R.id.guard_layout)!!.performClick()
        val list = follow(main, GuardListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { rows.childCount == 1 }
        assertEquals("我守护 1 天", rows.getChildAt(0).findViewById<TextView>(R.id.guard_desc)!!.text.toString())

        // too few coins: refused, the guard stays as it was and so does the dialog
        tap(rows.getChildAt(0))
        // No coins have been put in store.coins for uid yet, so this first upgrade is the refused
        // one.
        dialogButton(list, R.id.upgrade_button).performClick()
        settle()
        assertEquals(1, synchronized(server.guard) { server.guard.guards[other]!!.getInt("level") })
        // With 150 coins the upgrade goes through and 50 are left, so going from level 1 to 2
        // costs 150 − 50 = 100 coins.
        synchronized(server.store) { server.store.coins[uid] = 150L }
        dialogButton(list, R.id.upgrade_button).performClick()
        // A successful upgrade closes the dialog, unlike the refused one, which left it open.
        idleUntil { guardDialog(list) == null }
        assertEquals(2, synchronized(server.guard) { server.guard.guards[other]!!.getInt("level") })
        assertEquals(50L, synchronized(server.store) { server.store.coins[uid] })

        // Waits out the click debounce so that the next click on the row is not dropped.
        settle()
        rows.getChildAt(0).performClick()
        dialogButton(list, R.id.give_up_button).performClick()
        idleUntil { rows.childCount == 0 }
        assertFalse(synchronized(server.guard) { server.guard.guards.containsKey(other) })
    }

    @Test
    fun theSignInReminderMissionTurnsOnOnceTheCalendarIsAllowed() {
        val main = openMine()
        main.findViewById<View>(R.id.task_layout)!!.performClick()
        val missions = follow(main, MissionListActivity::class.java)
        val rows = missions.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Three rows: a header TextView first, then the missions; the sign-in reminder is the
        // third row and is enabled while it is off.
        idleUntil { rows.childCount == 3 }
        assertEquals("每日任务", (rows.getChildAt(0) as TextView).text.toString())
        assertTrue(rows.getChildAt(2).isEnabled)

        // the calendar refused: nothing is switched on
        rows.getChildAt(2).performClick()
        // The failure shows only as a toast, so the test waits on the latest toast's text.
        idleUntil { ShadowToast.getTextOfLatestToast() == "添加失败！" }
        assertFalse(synchronized(server.guard) { server.guard.reminders.contains(uid) })

        settle()
        // Granting both calendar permissions to the application lets the same click succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        rows.getChildAt(2).performClick()
        idleUntil { !rows.getChildAt(2).isEnabled }
        assertTrue(synchronized(server.guard) { server.guard.reminders.contains(uid) })
        assertEquals("已开启", rows.getChildAt(2).findViewById<TextView>(R.id.award_desc)!!.text.toString())
    }

    @Test
    fun theMineTabsDressPagePreviewsWearsAndTakesOffAnAvatarFrame() {
        val main = openMine()
        server.guard.give(uid, "head_frame", "frame-1", "金色头像框")
        server.guard.give(uid, "head_frame", "frame-2", "银色头像框")
        main.findViewById<View>(R.id.clPrirolio)!!.performClick()
        val page = follow(main, PriroLioActivity::class.java)
        // the frames' tab comes with the tab list from the server
        fun frames() = page.supportFragmentManager.fragments.filterIsInstance<PriroLioListFragment>().firstOrNull()?.view
        fun button() = frames()?.findViewById<Button>(R.id.btn_dress)
        fun row(i: Int) = frames()!!.findViewById<RecyclerView>(R.id.rv_dress_list)!!.getChildAt(i)
        // The wearType of each dress the server holds for uid, in stored order; the test compares
        // these as whole lists.
        fun worn() = synchronized(server.guard) { server.guard.dresses[uid]!!.map { it.getString("wearType") } }
        // the first of one's frames is chosen as the page shows it
        idleUntil { button()?.text == "佩戴" && row(0) != null }
        row(0).findViewById<View>(R.id.tv_preview)!!.performClick()
        idleUntil { page.supportFragmentManager.fragments.any { it is PriroLioPreviewDialog } }

        tap(button()!!)
        // Wearing the first frame turns its entry to put_on while the second stays take_off, and
        // it shows the worn mark on row 0.
        idleUntil { worn() == listOf("put_on", "take_off") && row(0).findViewById<View>(R.id.iv_dress_wear_state)!!.visibility == View.VISIBLE }
        // a touch chooses a row: the other one, then the worn one again, which the button takes off
        row(1).findViewById<View>(R.id.clRootView)!!.requestFocus()
        row(0).findViewById<View>(R.id.clRootView)!!.requestFocus()
        idleUntil { button()!!.text == "取下" }
        tap(button()!!)
        idleUntil { worn() == listOf("take_off", "take_off") && row(0).findViewById<View>(R.id.iv_dress_wear_state)!!.visibility != View.VISIBLE }
    }
}
