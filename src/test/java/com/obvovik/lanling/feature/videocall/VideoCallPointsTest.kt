/*
 * Tests that the callee of a video call sees the points it earned after the caller hangs up. The
 * companion signs in a woman once for the class and keeps the caller's uid. The test rings her
 * from a Phone, answers, and reports the connection to the server as the caller through report. It
 * then checks the running earnings tip, hangs up, and waits for the points dialog. Finally it
 * checks that 100 points were shown and that the caller's 1000 coins dropped to 900.
 */
package com.obvovik.lanling.feature.videocall

import android.Manifest
import android.content.Intent
import android.widget.TextView
import app.font.ApiUrls
import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.voicecall.Phone
import com.obvovik.lanling.start.AppTest
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lanling.start.PhoneApplication
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C6: a woman who took a video call sees the points it earned once the caller hangs up. */
class VideoCallPointsTest : AppTest() {

    /**
     * Account uids shared by every test of the class.
     */
    companion object {
        private lateinit var me: String
        private lateinit var caller: String

        @BeforeClass
        @JvmStatic
        fun logIn() {
            // @BeforeClass runs once before the tests, so both users and the signed-in account are
            // set up once per class.
            me = server.store.addUser("小兰", "WOMAN", 22).uid
            caller = server.store.addUser("小明", "MAN", 24).uid
            // Signs the app in directly with the account and a token from the test server, without
            // the login screens.
            PhoneApplication.account = me
            PhoneApplication.accountToken = server.store.login(me)
        }

        @AfterClass
        @JvmStatic
        fun logOut() {
            // Clears the account so the next test class starts signed out.
            PhoneApplication.account = ""
            PhoneApplication.accountToken = ""
        }
    }

    /** What the caller's app tells the server, as the caller. */
    private fun report(path: String, query: String) {
        // Sends a GET to the test server, with the query joined to the path after "?".
        val connection = URL(server.url() + path + "?" + query).openConnection() as HttpURLConnection
        // Sends the caller's token, so the server takes the request as coming from the caller.
        connection.setRequestProperty("Access-Token", server.store.login(caller))
        // Reading the body sends the request; HttpURLConnection throws for an error status, which
        // fails the test.
        connection.inputStream.use { it.readBytes() }
    }

    @Test
    fun theCalleeSeesThePointsOfTheCallOnceTheCallerHangsUp() {
        // a new process: the user is in no call (a voice room's state from an earlier test stays in this one)
        AudioStateManager.updateState(null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The caller pays for the call out of these 1000 coins.
        server.store.coins[caller] = 1000L
        val main = startAs(me)
        val phone = Phone(caller)
        idleUntil { phone.checkOnline(me); phone.online }
        phone.rtc.joinChannel(null, "video-2", null, 0)
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "video-2").put("type", "videoCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        var ringing: Intent? = null
        idleUntil { ringing = ringing ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; ringing != null }
        // Opens the ringing call screen from the intent the invite started.
        val call = open(VideoCallActivity::class.java, ringing)
        tap(call.findViewById(R.id.voice_receive_answer)!!)
        // The caller's RTC handler records her joining the channel after she answers.
        idleUntil { phone.joined.isNotEmpty() }
        // Tells the server the call connected, with her uid as fromUid.
        report(ApiUrls.URL_NOTIFY_CALL_CONNECTED, "fromUid=$me")
        // the server tells her what the call has earned so far
        idleUntil { call.findViewById<TextView>(R.id.earning_tip)!!.text.toString() == "本次通话已收益100积分" }

        phone.send(me, JSONObject().put("action", "hangup"))
        phone.rtc.leaveChannel()
        var points: VideoCallProfitBottomDialogFragment? = null
        // The dialog appears on the main screen after the call ends; the test waits until its
        // profit text is filled.
        idleUntil {
            points = main.supportFragmentManager.findFragmentByTag(VideoCallProfitBottomDialogFragment.TAG) as VideoCallProfitBottomDialogFragment?
            points?.view?.findViewById<TextView>(R.id.profit)?.text?.isNotEmpty() == true
        }
        assertEquals(" + 100", points!!.requireView().findViewById<TextView>(R.id.profit)!!.text.toString())
        // The caller went from 1000 to 900 coins while the callee was shown " + 100".
        assertEquals(900L, server.store.coins[caller])
    }
}
