/*
 * Checks how a man's app handles a woman's video greeting. The phone helper first sends a
 * "videoCall" invite whose payload scenario is "videoCallSollatix", and the helper waits for the
 * answer dialog that this invite brings up. One test accepts the call, which must open and connect
 * it; the other refuses it, which must reach the server and the caller. After each test, the
 * static call parameters and the audio state are cleared.
 */
package app.sollatix

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.voicecall.PhoneCallTest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S4: a woman's video greeting rings the man's app, which answers or refuses it within 20 seconds. */
class AnswerGreetingTest : PhoneCallTest() {

    @After
    fun forgetTheCall() {
        // callParams is static, so without this reset it would outlive the test.
        SollatixAnswerDialog.callParams = null
        // nor with the greeting's call
        com.obvovik.lib_av.AudioStateManager.updateState(null)
    }

    /** The man's app is open when her video greeting comes: the answer dialog. */
    private fun greeted(): Pair<MainActivity, SollatixAnswerDialog> {
        val main = startAs(me, "\"sex\":\"MAN\",")
        // Asks again on each poll until the phone helper sees this user online; an invite sent
        // earlier could be lost.
        idleUntil { phone.checkOnline(me); phone.online }
        // The caller's side joins the channel before inviting, so an accepted call has someone to
        // connect to.
        phone.rtc.joinChannel(null, "greeting-1", null, 0)
        // The payload is itself a JSON string nested inside the message, not an object.
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "greeting-1").put("type", "videoCall")
            .put("payload", JSONObject().put("scenario", "videoCallSollatix").toString()))
        var dialog: SollatixAnswerDialog? = null
        idleUntil { dialog = main.supportFragmentManager.findFragmentByTag(SollatixAnswerDialog.TAG) as SollatixAnswerDialog?; dialog?.view != null }
        return main to dialog!!
    }

    @Test
    fun answeringOpensTheCallWhichConnects() {
        val (_, dialog) = greeted()
        tap(dialog.requireView().findViewById(R.id.checkRule)!!)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        val call = open(VideoCallActivity::class.java, app.nextStartedActivity)
        idleUntil { call.findViewById<View>(R.id.voice_calling_layout)!!.visibility == View.VISIBLE }
        // The caller's first received message must be the acceptance.
        assertEquals("accept", phone.messages[0].getString("type"))
        // Either state counts as closed, since dismissal may still be in progress.
        assertTrue(dialog.isRemoving || dialog.dialog?.isShowing != true)
    }

    @Test
    fun refusingHangsUpAndTellsTheServer() {
        val (main, dialog) = greeted()
        tap(dialog.requireView().findViewById(R.id.close)!!)
        // The server must count exactly one refused greeting for this user before the caller's
        // last message is checked.
        idleUntil { server.moments.refusedSollatixCalls[me] == 1 }
        idleUntil { phone.messages.isNotEmpty() }
        assertEquals("refuse", phone.messages.last().getString("type"))
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
    }
}
