package com.obvovik.lanling.feature.lorsafen

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.data.user.UserInfoProvider
import app.font.ApiUrls
import app.lorsafen.LorsaFenEvaluateDialog
import app.lorsafen.LorsaFenReportDialog
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.lorsafen.activity.LorsaFenCallActivity
import com.obvovik.lanling.feature.lorsafen.activity.LorsaFenWaitingActivity
import com.obvovik.lanling.feature.voicecall.PhoneCallTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import lanling.server.CallOutEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The voice match (J24, J25): the fate tab's voice match pairs the user with one waiting, and the match call. */
class VoiceMatchTest : PhoneCallTest() {

    /** The other user's app applies for a voice match: the answer's call params. */
    private fun otherApplies(): JSONObject {
        val connection = URL(server.url() + ApiUrls.VOICE_MATCH_APPLY_URL).openConnection() as HttpURLConnection
        connection.setRequestProperty("Access-Token", server.store.login(other))
        return JSONObject(connection.inputStream.use { String(it.readBytes()) }).getJSONObject("data").getJSONObject("callParams")
    }

    /** The other user waits; the user taps the fate tab's voice match, is paired and calls; the other's phone answers. */
    private fun matchAsCaller(): LorsaFenCallActivity {
        server.store.coins[me] = 1000L
        assertEquals(0, otherApplies().length())
        val main = startAs(me, "\"sex\":\"MAN\",")
        idleUntil { main.findViewById<View>(R.id.voice_match_enter)?.visibility == View.VISIBLE }
        tap(main.findViewById(R.id.voice_match_enter)!!)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val waiting = follow(main, LorsaFenWaitingActivity::class.java)
        idleUntil { shadowOf(waiting).peekNextStartedActivity() != null }
        val call = follow(waiting, LorsaFenCallActivity::class.java)
        assertTrue(server.voiceMatch.queue.isEmpty())

        idleUntil { phone.messages.isNotEmpty() }
        val invite = phone.messages[0]
        assertEquals("lorsaFen", invite.getString("type"))
        phone.send(me, JSONObject().put("action", "response").put("type", "accept"))
        phone.rtc.joinChannel(null, invite.getString("channelId"), null, 0)
        idleUntil { server.calls.current.containsKey(CallOutEndpoints.pair(me, other)) }
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_time)!!.visibility)
        return call
    }

    private fun peerHangsUp() {
        phone.send(me, JSONObject().put("action", "hangup"))
        phone.rtc.leaveChannel()
    }

    @Test
    fun theVoiceMatchPairsTheUserWithTheOneWaitingAndTheCallEndsWhenThePeerHangsUp() {
        val call = matchAsCaller()
        assertEquals("lorsaFen", server.calls.current[CallOutEndpoints.pair(me, other)]!!.type)
        peerHangsUp()
        // a call under 10 s asks no rating: the page closes
        idleUntil { call.isFinishing }
        idleUntil { server.calls.ended.any { it.type == "lorsaFen" && it.hangUpReason == "other_disconnect" } }
    }

    /** A match call of over 10 s that the peer ends: the rating dialog a man is shown then. */
    private fun ratingAfterTenSeconds(call: LorsaFenCallActivity): DialogFragment {
        // the partner's profile has come (the dialog rates and reports the profile the app holds)
        idleUntil { UserInfoProvider.getInstance().getCachedUser(other) != null }
        // the engine's statistics every two seconds tell the call's duration
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        peerHangsUp()
        idleUntil { call.supportFragmentManager.findFragmentByTag(LorsaFenEvaluateDialog.TAG) != null }
        return call.supportFragmentManager.findFragmentByTag(LorsaFenEvaluateDialog.TAG) as DialogFragment
    }

    @Test
    fun afterTenSecondsAManRatesThePartnerOnceThePeerHangsUp() {
        val call = matchAsCaller()
        val dialog = ratingAfterTenSeconds(call)
        tap(dialog.requireView().findViewById(R.id.like)!!)
        idleUntil { server.voiceMatch.evaluations.isNotEmpty() }
        assertEquals(listOf(me, other, "1"), server.voiceMatch.evaluations.single().toList())
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.dislike)!!.visibility)

        tap(dialog.requireView().findViewById(R.id.close)!!)
        idleUntil { call.isFinishing }
    }

    @Test
    fun theRatingsReportNowReportsThePartnerForTheReasonPicked() {
        val call = matchAsCaller()
        tap(ratingAfterTenSeconds(call).requireView().findViewById(R.id.report_immediately)!!)
        idleUntil { call.supportFragmentManager.findFragmentByTag(LorsaFenReportDialog.TAG) != null }
        val report = (call.supportFragmentManager.findFragmentByTag(LorsaFenReportDialog.TAG) as DialogFragment).requireView()
        val reasons = report.findViewById<RecyclerView>(R.id.recyclerview)!!
        idleUntil { reasons.measure(0, 0); reasons.layout(0, 0, 1080, 2000); reasons.childCount == 7 }
        // nothing picked: nothing to submit
        assertFalse(report.findViewById<View>(R.id.submit_button)!!.isEnabled)
        reasons.getChildAt(2).performClick()
        idleUntil { report.findViewById<View>(R.id.submit_button)!!.isEnabled }
        tap(report.findViewById(R.id.submit_button)!!)
        idleUntil { server.voiceMatch.reports.isNotEmpty() }
        assertEquals(listOf(me, other, "harass"), server.voiceMatch.reports.single().toList())
    }
}
