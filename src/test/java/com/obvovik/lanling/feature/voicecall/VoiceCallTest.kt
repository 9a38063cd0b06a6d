package com.obvovik.lanling.feature.voicecall

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.voicecall.activity.VoiceCallActivity
import com.obvovik.lanling.start.PhoneApplication
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import lanling.server.ApiServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** One-to-one voice calls between the app's account and another account's phone (its signalling client and call device). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneApplication::class)
class VoiceCallTest {

    companion object {
        private val server = ApiServer()
        private lateinit var me: String
        private lateinit var other: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            PhoneApplication.host = server.url()
            me = server.store.addUser("小明", "MAN", 24).uid
            other = server.store.addUser("小兰", "WOMAN", 22).uid
            PhoneApplication.account = me
            PhoneApplication.accountToken = server.store.login(me)
        }

        @AfterClass
        @JvmStatic
        fun logOut() {
            PhoneApplication.account = ""
            PhoneApplication.accountToken = ""
        }
    }

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun anIncomingVoiceCallRingsIsAnsweredConnectsBothSidesAndEndsWhenThePeerHangsUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        val phone = Phone(other)
        // The app logs its account in to the signalling service as it starts.
        waitUntil { phone.checkOnline(me); phone.online }
        assertTrue(phone.online)

        phone.rtc.joinChannel(null, "call-1", null, 0)
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "call-1").put("type", "voiceCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        var ringing: Intent? = null
        waitUntil { ringing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; ringing != null }
        assertEquals(VoiceCallActivity::class.java.name, ringing!!.component!!.className)
        val screen = Robolectric.buildActivity(VoiceCallActivity::class.java, ringing).setup()
        val call = screen.get()
        waitUntil { call.findViewById<View>(R.id.voice_receive_layout)!!.visibility == View.VISIBLE }
        assertEquals("邀请你语音通话", call.findViewById<TextView>(R.id.voice_status)!!.text.toString())

        call.findViewById<View>(R.id.voice_answer)!!.performClick()
        waitUntil { phone.messages.isNotEmpty() }
        assertEquals("accept", phone.messages[0].getString("type"))
        // Both sides hear the other joined the channel: the app's screen shows the running call.
        assertEquals(1, phone.joined.size)
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_time)!!.visibility)
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_call_layout)!!.visibility)
        assertEquals(View.GONE, call.findViewById<View>(R.id.voice_receive_layout)!!.visibility)

        phone.send(me, JSONObject().put("action", "hangup"))
        phone.rtc.leaveChannel()
        waitUntil { ShadowToast.showedToast("通话已结束") }
        assertTrue(ShadowToast.showedToast("通话已结束"))
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
