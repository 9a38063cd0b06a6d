/*
 * One-to-one call tests between the signed-in man and the woman's Phone from PhoneCallTest. An
 * incoming voice call rings, is answered with an "accept" message, and both sides join the
 * channel. When the peer hangs up, the call ends with a toast. A second caller during a running
 * call gets "busy_line" while the first call goes on. callInTheBackground sends a call while the
 * main screen is stopped. It checks that the call waits in its service's foreground notification
 * and opens the call screen only after the app returns. The video variant then answers the call
 * and checks that the service stops six seconds later.
 */
package com.obvovik.lanling.feature.voicecall

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.videocall.service.VideoCallService
import com.obvovik.lanling.feature.voicecall.activity.VoiceCallActivity
import com.obvovik.lanling.feature.voicecall.service.ChatCallService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** One-to-one voice calls between the app's account and another account's phone (its signalling client and call device). */
class VoiceCallTest : PhoneCallTest() {

    @Test
    fun anIncomingVoiceCallRingsIsAnsweredConnectsBothSidesAndEndsWhenThePeerHangsUp() {
        // The peer's phone already exists from PhoneCallTest's @Before.
        startAs(me)
        // The app logs its account in to the signalling service as it starts.
        idleUntil { phone.checkOnline(me); phone.online }

        // The peer joins "call-1" before inviting, so answering puts both in one channel.
        phone.rtc.joinChannel(null, "call-1", null, 0)
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "call-1").put("type", "voiceCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        var ringing: Intent? = null
        // Each check takes one started intent from the queue; the loop ends on the first one
        // found.
        idleUntil { ringing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; ringing != null }
        assertEquals(VoiceCallActivity::class.java.name, ringing!!.component!!.className)
        val call = open(VoiceCallActivity::class.java, ringing)
        // The answer controls appear only once the screen has handled the invite.
        idleUntil { call.findViewById<View>(R.id.voice_receive_layout)!!.visibility == View.VISIBLE }
        assertEquals("邀请你语音通话", call.findViewById<TextView>(R.id.voice_status)!!.text.toString())

        call.findViewById<View>(R.id.voice_answer)!!.performClick()
        idleUntil { phone.messages.isNotEmpty() }
        // The peer's first message is the answer, with type "accept".
        assertEquals("accept", phone.messages[0].getString("type"))
        // Both sides hear the other joined the channel: the app's screen shows the running call.
        assertEquals(1, phone.joined.size)
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_time)!!.visibility)
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_call_layout)!!.visibility)
        assertEquals(View.GONE, call.findViewById<View>(R.id.voice_receive_layout)!!.visibility)

        phone.send(me, JSONObject().put("action", "hangup"))
        phone.rtc.leaveChannel()
        // The hang-up from the peer ends the call with this toast.
        idleUntil { ShadowToast.showedToast("通话已结束") }
    }

    @Test
    fun aSecondCallerDuringARunningCallHearsTheLineIsBusyAndTheCallGoesOn() {
        startAs(me)
        idleUntil { phone.checkOnline(me); phone.online }
        // Connects a first call, as in the test above, before the second caller rings.
        phone.rtc.joinChannel(null, "call-3", null, 0)
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "call-3").put("type", "voiceCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        var ringing: Intent? = null
        idleUntil { ringing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; ringing != null }
        val call = open(VoiceCallActivity::class.java, ringing)
        idleUntil { call.findViewById<View>(R.id.voice_receive_layout)!!.visibility == View.VISIBLE }
        call.findViewById<View>(R.id.voice_answer)!!.performClick()
        idleUntil { phone.joined.isNotEmpty() }

        // A new account and phone, so the busy reply goes to a different peer from the one in the
        // call.
        val second = Phone(server.store.addUser("小红", "WOMAN", 23).uid)
        second.send(me, JSONObject().put("action", "invite").put("channelId", "call-4").put("type", "voiceCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        // The app's reply to the second invite reaches only the second phone.
        idleUntil { second.messages.isNotEmpty() }
        assertEquals("busy_line", second.messages[0].getString("type"))
        // The running call's layout stays shown after the busy reply.
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_call_layout)!!.visibility)
    }

    /** C2: a call reaching the app in the background waits in its call service's notification, and rings once the user is back. */
    private fun callInTheBackground(type: String, service: Class<out Service>, id: Int, text: String, page: Class<*>): Intent {
        startAs(me)
        idleUntil { phone.checkOnline(me); phone.online }
        // the user leaves the app: its main screen goes to the background
        val main = opened.last()
        // Pausing and stopping the main screen leaves the app without a visible screen when the
        // invite arrives.
        main.pause().stop()

        phone.send(me, JSONObject().put("action", "invite").put("channelId", "call-2").put("type", type)
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        idleUntil { started = app.nextStartedService; started != null }
        // Runs the service's onStartCommand with flags 0 and start id 1, as the system would for
        // its first start.
        val running = Robolectric.buildService(service, started).create().startCommand(0, 1).get()
        val notification = shadowOf(running).lastForegroundNotification
        assertEquals(id, shadowOf(running).lastForegroundNotificationId)
        assertEquals("小兰", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // In the background, the call starts the service but opens no screen.
        assertEquals(null, app.nextStartedActivity)

        main.start().resume()
        var ringing: Intent? = null
        // Intents for other classes are taken from the queue and skipped until one opens page.
        idleUntil { ringing = app.nextStartedActivity; ringing?.component?.className == page.name }
        return ringing!!
    }

    @Test
    fun aVoiceCallReachingTheAppInTheBackgroundShowsTheCallNotificationAndRingsOnReturn() {
        // The voice call service posts its notification under id 2.
        callInTheBackground("voiceCall", ChatCallService::class.java, 2, "邀请你语音通话", VoiceCallActivity::class.java)
    }

    @Test
    fun aVideoCallReachingTheAppInTheBackgroundShowsTheCallNotificationAndRingsOnReturn() {
        // The video call service posts its notification under id 4.
        val ringing = callInTheBackground("videoCall", VideoCallService::class.java, 4, "邀请你视频通话", VideoCallActivity::class.java)
        // answered within the six seconds its call service has to come up: the service stops once they are over
        phone.rtc.joinChannel(null, "call-2", null, 0)
        val call = open(VideoCallActivity::class.java, ringing)
        idleUntil { call.findViewById<View>(R.id.voice_receive_layout)!!.visibility == View.VISIBLE }
        tap(call.findViewById(R.id.voice_receive_answer)!!)
        idleUntil { call.findViewById<View>(R.id.voice_calling_layout)!!.visibility == View.VISIBLE }
        // Moves the clock past the six seconds, after which the service must stop.
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Passes when the next stopped service is VideoCallService.
        idleUntil { app.nextStoppedService?.component?.className == VideoCallService::class.java.name }
    }
}
