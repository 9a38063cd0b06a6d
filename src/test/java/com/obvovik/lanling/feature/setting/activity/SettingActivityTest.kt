/*
 * Drives the app's settings screen end to end using the test server and the helpers startAs,
 * follow, open and idleUntil. Each test calls openSettings to create a woman, open the mine tab
 * and follow the settings row into SettingActivity. It then taps rows and checks both the views
 * and the server's state: sessions, profile status, dresses and call switches. Every read of
 * server state is made under a lock on the server object being read. Confirmation dialogs are
 * reached through dialogButton, which waits for the newest DialogFragment to have a view.
 */
package com.obvovik.lanling.feature.setting.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.base.user.UserData
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.charge.activity.ChargeLevelActivity
import com.obvovik.lanling.feature.developer.DevelopConsoleActivity
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.prirolio.PriroLioActivity
import com.obvovik.lanling.feature.unregister.UnregisterActivity
import com.obvovik.lanling.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SettingActivityTest : AppTest() {

    /**
     * Set by openSettings and read later to look up this user's state on the server; it stays
     * empty until openSettings runs.
     */
    private var uid = ""

    /** A logged-in woman starts the app, opens the mine tab and its settings row. */
    private fun openSettings(): SettingActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        // Starts the app as this user, with an extra JSON fragment that gives the sex as WOMAN.
        val main = startAs(uid, "\"sex\":\"WOMAN\",")
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        // The row is only clicked once it is shown; follow then returns the SettingActivity the
        // click started.
        idleUntil { main.findViewById<View>(R.id.setting_layout)?.isShown == true }
        main.findViewById<View>(R.id.setting_layout)!!.performClick()
        return follow(main, SettingActivity::class.java)
    }

    /**
     * Polls until the last DialogFragment in the activity has a view containing the id, so the
     * newest dialog wins if several are open. If it never appears, the !! throws.
     */
    private fun dialogButton(activity: FragmentActivity, id: Int): Button {
        var button: Button? = null
        idleUntil {
            button = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.view?.findViewById(id)
            button != null
        }
        return button!!
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheLoginPage() {
        val settings = openSettings()
        // a release build hides the developer entry
        assertEquals(View.GONE, settings.findViewById<View>(R.id.settings_request_config_data)!!.visibility)
        settings.findViewById<View>(R.id.logout)!!.performClick()
        // Logout is confirmed on the server when this session's token is gone from sessions.
        idleUntil { synchronized(server.store) { !server.store.sessions.containsKey(token) } }
        val app = RuntimeEnvironment.getApplication()
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // The local user data is cleared as well, leaving an empty uid.
        assertEquals("", UserData.getInstance().uid)
    }

    @Test
    fun deletingTheAccountAsksFirstStartsTheCountdownAndCanTakeItBack() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.close_accounts_layout)!!.performClick()
        val unregister = follow(settings, UnregisterActivity::class.java)
        val button = unregister.findViewById<Button>(R.id.negative_button)!!
        idleUntil { unregister.accountStateEvent != null }
        assertEquals("注销账户", button.text.toString())

        // The first tap only opens a confirmation; its secondary button confirms. The server then
        // marks the profile "cancellation", and the button text flips.
        button.performClick()
        dialogButton(unregister, R.id.secondary_button).performClick()
        idleUntil { button.text.toString() == "取消注销" }
        assertEquals("cancellation", synchronized(server.store) { server.store.profiles[uid]!!["status"] })
        assertTrue(unregister.findViewById<TextView>(R.id.tv_hint)!!.isShown)

        // while counting down, one tap takes it back
        button.performClick()
        // While counting down, the tap sends no dialog and the server drops the status key, so it
        // reads null.
        idleUntil { button.text.toString() == "注销账户" }
        assertEquals(null, synchronized(server.store) { server.store.profiles[uid]!!["status"] })
    }

    @Test
    fun dressUpShowsOnesFramesAndPutsOneOn() {
        val settings = openSettings()
        // One head frame is given before the page opens, so the frames tab has exactly one row.
        server.guard.give(uid, "head_frame", "frame-1", "星光头像框")
        settings.findViewById<View>(R.id.my_dress_setting_layout)!!.performClick()
        val dress = follow(settings, PriroLioActivity::class.java)
        val pager = dress.findViewById<ViewPager>(R.id.viewpager_dress)!!
        // The pager has three tabs; page 0 holds frames and page 1 holds mounts.
        idleUntil { pager.adapter?.count == 3 }
        val pages = pager.adapter as GiftPagerAdapter
        val frames = pages.getItem(0).requireView()
        val list = frames.findViewById<RecyclerView>(R.id.rv_dress_list)!!
        idleUntil { list.childCount == 1 }
        val wear = frames.findViewById<Button>(R.id.btn_dress)!!
        // the first row takes the focus, which chooses it
        idleUntil { wear.text.toString() == "佩戴" }
        // Wearing shows the worn marker on the row and records wearType "put_on" in the user's
        // first dress entry on the server.
        wear.performClick()
        idleUntil { list.getChildAt(0)?.findViewById<View>(R.id.iv_dress_wear_state)?.visibility == View.VISIBLE }
        assertEquals("put_on", synchronized(server.guard) { server.guard.dresses[uid]!![0].optString("wearType") })

        // no mount owned: the mounts tab says so and has no wear button
        val mounts = pages.getItem(1).requireView()
        idleUntil { mounts.findViewById<View>(R.id.empty_layout)!!.visibility == View.VISIBLE }
        // The wear button is INVISIBLE, not GONE, when the list is empty.
        assertEquals(View.INVISIBLE, mounts.findViewById<View>(R.id.btn_dress)!!.visibility)
    }

    @Test
    fun theCallSwitchesNotificationGuidesAndAboutPagesOpenFromTheSettings() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.charge_setting_layout)!!.performClick()
        val charge = follow(settings, ChargeLevelActivity::class.java)
        val voice = charge.findViewById<SwitchCompat>(R.id.voice_call_switch)!!
        // The voice switch starts checked, so tapping it asks to turn calls off, and the secondary
        // button confirms.
        idleUntil { voice.isChecked }
        voice.performClick()
        dialogButton(charge, R.id.secondary_button).performClick()
        // The server records voiceCallEnable false before the switch shows off, and the video call
        // switch is left on.
        idleUntil { synchronized(server.settings) { server.settings.switches[uid]?.get("voiceCallEnable") } == false }
        idleUntil { !voice.isChecked }
        assertTrue(charge.findViewById<SwitchCompat>(R.id.video_call_switch)!!.isChecked)

        settings.findViewById<View>(R.id.notification_layout)!!.performClick()
        val notification = follow(settings, NotificationActivity::class.java)
        notification.findViewById<View>(R.id.float_window_guide_layout)!!.performClick()
        val guide = follow(notification, NotificationGuideActivity::class.java)
        // The guide page loads a bundled asset, and the test checks that asset exists and holds
        // the expected text.
        assertEquals("file:///android_asset/UNIVERSAL2.html", shadowOf(guide.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(guide.assets.open("UNIVERSAL2.html").reader().readText().contains("悬浮窗"))

        settings.findViewById<View>(R.id.about_us_layout)!!.performClick()
        val about = follow(settings, AboutUsActivity::class.java)
        assertEquals("版本 2.29.0", about.findViewById<TextView>(R.id.version_name)!!.text.toString())
    }

    @Test
    fun theDeveloperConsoleCopiesTheLiveScreensNames() {
        openSettings()
        // DeveloperEntryListener opens it by class in a debug build
        val console = open(DevelopConsoleActivity::class.java, null)
        // The dump copies a report to the clipboard that must name both the console and
        // SettingActivity, which is still alive beneath it.
        console.findViewById<View>(R.id.dump_components)!!.performClick()
        val clipboard = console.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val report = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(report, report.contains(SettingActivity::class.java.name) && report.contains(DevelopConsoleActivity::class.java.name))
    }
}
