/*
 * Drives the app from launch through the privacy consent to the login screen, then hands the push
 * agent a clicked notification whose JSON payload names a page on the test server, and checks that
 * the web screen it opens loads exactly that URL.
 */
package com.obvovik.lanling.base.push.getui

import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.igexin.sdk.message.GTNotificationMessage
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.web.activity.Web2Activity
import com.obvovik.lanling.start.AppTest
import com.tangyu.yutian.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class GeTuiPushTest : AppTest() {

    /** J07: once the user agrees to the privacy terms the push service starts; a notification she taps opens the page its payload names. */
    @Test
    fun aTappedNotificationOpensItsPage() {
        val launch = open(LaunchActivity::class.java, null)
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one added dialog fragment, the consent, is showing.
        val consent = launch.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single { it.isAdded }
        consent.dialog!!.findViewById<Button>(R.id.buttonPositive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the consent must lead on to the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)

        val url = server.url() + "/activity/summer"
        // The payload's url key carries the page address that the agent is expected to open.
        GeTuiPushAgent.getInstance().onNotificationMessageClicked(launch, GTNotificationMessage("夏日活动", "{\"url\":\"$url\"}"))
        val page = follow(launch, Web2Activity::class.java)
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
