/*
 * Drives a one-to-one call through CallManager's static state in a Robolectric test. An outgoing
 * call to a peer who is not logged in must fail two ways: through the startCall callback and
 * through the page's onCallError. It must also leave the RTC engine with no channel. After that,
 * an invite message handed to the engine's RTM listener must reach the application-wide lifecycle
 * listener as CallParams. The application, proxy and both listeners are set before startCall,
 * because the call reports through them.
 */
package app.av.engine

import app.av.controller.BaseCallController2
import av.call.DefaultCallHandler
import base.common.util.net.callback.ResultCallback
import com.obvovik.base.app.App
import com.obvovik.lib_av.datamodel.CallParams
import io.agora.rtm.RtmMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** One-to-one calls through CallManager and the engine AppInitializer gives it. */
@RunWith(RobolectricTestRunner::class)
class CallEngineTest {

    @Test
    fun unreachablePeerEndsTheCallInAnErrorAndAnInvitationReachesTheApplication() {
        App.getInstance().application = RuntimeEnvironment.getApplication()
        CallManager.mProxy = DefaultCallHandler()
        var error: String? = null
        var incoming: CallParams? = null
        val page = object : BaseCallController2() {
            override fun onCallError(fuid: String, errorType: String) {
                error = "$fuid:$errorType"
            }
        }
        // Incoming invitations are expected here, on the application-wide listener, not on the
        // page set below.
        CallManager.applicationCallLifecycleListener = object : BaseCallController2() {
            override fun onReceiveCallParams(fromUserId: String, params: CallParams, runnable: Runnable) {
                incoming = params
            }
        }
        CallManager.setCallListener(page)
        // Logs this side in as user 5; peer 42 is never logged in, so the invitation to it cannot
        // be delivered.
        RtcEngineHolder.engineManager.rtmClient.login(null, "5", null)
        var failure: Throwable? = null
        // The asserts run only after the main looper is idled, so callbacks posted to it have run
        // by then.
        CallManager.startCall(CallParams().apply { channelId = "c1"; fuid = "42" }, object : ResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {}
            override fun onError(e: Throwable) {
                failure = e
            }
        })
        // The peer is not logged in to the signalling service: the invitation is not sent, so the channel is left.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(failure)
        assertEquals("42:invite_failed", error)
        // A null channel shows the engine is in no channel once the call has failed.
        assertNull(RtcEngineHolder.engineManager.rtcEngine!!.channel)

        // The channel and call type come from the JSON text, while the sender id 7 comes from the
        // second argument of onMessageReceived, as the fuid assert shows.
        val invite = RtmMessage().apply { text = """{"action":"invite","channelId":"c2","type":"voiceCall"}""" }
        RtcEngineHolder.engineManager.rtmListener.onMessageReceived(invite, "7")
        assertEquals("c2", incoming!!.channelId)
        assertEquals("7", incoming!!.fuid)
        assertEquals("voiceCall", incoming!!.type)
    }
}
