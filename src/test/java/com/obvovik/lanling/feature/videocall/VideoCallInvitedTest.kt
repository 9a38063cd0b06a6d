/*
 * Tests the free-trial video call invitation that MainActivity shows at start. startInvited stores
 * an invitation from the woman for the user on the test server, signs in, and waits for the
 * invitation dialog to show her name. Tapping call must report "connect" for the channel "trial-1"
 * and open VideoCallActivity. That screen then sends the woman's phone an invite with the
 * "videoTrial" scenario, and the call connects while the user's 1000 coins stay untouched. Tapping
 * close must report "refuse" and start no activity.
 */
package com.obvovik.lanling.feature.videocall

import android.widget.TextView
import app.videocall.profit.ui.VideoCallInvitedDialogFragment
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.voicecall.PhoneCallTest
import com.obvovik.lib_av.datamodel.CallParams
import lanling.server.CallOutEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C7: the free video-call trial invitation the main screen finds at start; accepting calls the woman, refusing declines. */
class VideoCallInvitedTest : PhoneCallTest() {

    /** The user starts the app with her trial invitation waiting: the dialog that shows it. */
    private fun startInvited(): Pair<MainActivity, VideoCallInvitedDialogFragment> {
        // The invitation names the woman (other) and carries the call to set up: channel
        // "trial-1", its fuid, and a payload whose scenario is "videoTrial".
        server.main.invitations[me] = JSONObject()
            .put("femaleUser", JSONObject().put("id", other).put("name", "小兰").put("avatar", ""))
            .put("videoCall", JSONObject().put("channelId", "trial-1").put("fuid", other).put("type", "videoCall")
                .put("payload", JSONObject().put("scenario", "videoTrial").toString()))
        val main = startAs(me)
        var dialog: VideoCallInvitedDialogFragment? = null
        // Looks the dialog up by its TAG on each check and waits until its view exists, because
        // the fragment is added after start.
        idleUntil { dialog = main.supportFragmentManager.findFragmentByTag(VideoCallInvitedDialogFragment.TAG) as VideoCallInvitedDialogFragment?; dialog?.view != null }
        assertEquals("小兰", dialog!!.requireView().findViewById<TextView>(R.id.invite_name)!!.text.toString())
        return main to dialog!!
    }

    @Test
    fun acceptingTheInvitationCallsTheWomanInAFreeTrial() {
        // Gives the user coins so that any charge would show at the last assertion.
        server.store.coins[me] = 1000L
        val (_, dialog) = startInvited()
        // Counts answers before the tap, so the wait below sees only the answer this tap produces.
        val answers = server.main.invitationAnswers.size
        tap(dialog.requireView().findViewById(R.id.invite_call)!!)
        // The dialog must both report its answer and leave the fragment manager.
        idleUntil { server.main.invitationAnswers.size > answers && !dialog.isAdded }
        assertEquals("connect", server.main.invitationAnswers.last().getString("result"))
        assertEquals("trial-1", server.main.invitationAnswers.last().getString("channelId"))

        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // Takes the intent out of the queue once the peek shows one is there.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoCallActivity::class.java.name, page.component!!.className)
        open(VideoCallActivity::class.java, page)
        // VideoCallActivity places the call, so its invite reaches the peer's phone only after the
        // screen opens.
        idleUntil { phone.messages.isNotEmpty() }
        val invite = phone.messages[0]
        assertEquals("invite", invite.getString("action"))
        // Reads the scenario through the app's own CallParams, showing that the invite kept the
        // trial scenario from the invitation.
        assertEquals("videoTrial", CallParams.fromJson(`in`.srain.cube.request.JsonData.create(invite.toString())).getPayloadStringParams("scenario"))
        // she answers: the trial call connects and charges nothing
        phone.send(me, JSONObject().put("action", "response").put("type", "accept"))
        // Joins the channel named in the invite, so both sides meet in it.
        phone.rtc.joinChannel(null, invite.getString("channelId"), null, 0)
        // The server counts the call as running once it holds the pair of the user and the woman.
        idleUntil { server.calls.current.containsKey(CallOutEndpoints.pair(me, other)) }
        // Still 1000, so the trial call charged nothing.
        assertEquals(1000L, server.store.coins[me])
    }

    @Test
    fun refusingTheInvitationTellsTheServerAndCallsNoOne() {
        val (_, dialog) = startInvited()
        val answers = server.main.invitationAnswers.size
        // Closing the dialog counts as refusing.
        tap(dialog.requireView().findViewById(R.id.invite_close)!!)
        idleUntil { server.main.invitationAnswers.size > answers && !dialog.isAdded }
        assertEquals("refuse", server.main.invitationAnswers.last().getString("result"))
        // A refusal opens no call screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}
