/*
 * Starts MainActivity as a logged-in user and checks its five-page pager, switching by bottom
 * button and by new intent, and the app state the screen reports to the test server. startAsUser
 * seeds a user, calls startAs and takes the last controller in opened, keeping the uid that the
 * state test looks up in the server. That test moves the shared clock to trigger the reports.
 */
package com.obvovik.lanling.feature.main.activity

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.AppTest
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class MainActivityTest : AppTest() {

    /**
     * Empty until startAsUser runs; server.start.appStates is keyed by it.
     */
    private var uid = ""

    /** A logged-in user with a profile, who agreed to the terms, starts the app: the launch screen opens the main one. */
    @Suppress("UNCHECKED_CAST")
    private fun startAsUser(): ActivityController<MainActivity> {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        startAs(uid)
        return opened.last() as ActivityController<MainActivity>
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
        // Starts from the last tab because the fate tab is already selected, so each click changes
        // the page; each step then requires exactly one bottom button to be selected.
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
        // Tab 7 is outside the five pages; after 50 ms of idling, the pager must still be on 3.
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

        // Once paused and stopped, the next report 15 seconds on must be "false".
        main.pause().stop()
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        idleUntil { server.start.appStates[uid] == "false" }
        assertEquals("false", server.start.appStates[uid])

        // After destroy, the controller leaves opened and the stored state is removed, so a report
        // sent in the next 30 seconds would reappear; the sleep and idle give such a report time
        // to land before the null check.
        main.destroy()
        opened.remove(main)
        server.start.appStates.remove(uid)
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(server.start.appStates[uid])
    }
}
