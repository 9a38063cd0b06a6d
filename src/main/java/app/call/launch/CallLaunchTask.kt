/*
 * Runs once per incoming call and branches on the call type string. Video and voice calls open
 * their call page when the screen is interactive and the app is in the foreground; otherwise they
 * leave the parameters pending on the lifecycle listener and show a notification or, for video on
 * older API levels, open the page anyway. The other two types only post a receive event and leave
 * pending parameters. A type matching no branch does nothing.
 */
package app.call.launch

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleLaunchEvent
import com.obvovik.lanling.event.rallalia.RallaLiaReceiveEvent
import com.obvovik.lanling.event.lorsafen.LorsaFenReceiveEvent
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import com.obvovik.lanling.feature.voicecall.listener.CallLifecycleListener
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import push.PushEventImpl
import framework.core.event.EventListener as EventCallback
import core.lifecycle.AppActivityLifecycleCallbacks
import kotlin.Pair

/**
 * 按通话类型处理来电：应用在前台时直接进入通话页，否则挂起等待并发出通知
 */
class CallLaunchTask(
    private val listener: CallLifecycleListener,
    private val params: CallParams,
    private val callback: EventCallback?
) : Runnable {

    override fun run() {
        // Every branch counts as foreground only when the screen is interactive and the lifecycle
        // callbacks report the app in front, so a foreground app behind a turned-off screen is
        // handled as background.
        when (params.type) {
            "videoCall" -> {
                val isInteractive = (a_2.c().getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
                val isAppForeground = isInteractive && AppActivityLifecycleCallbacks.getInstance().isForeground()
                // Compares the channel id last recorded by the push handler with this call's id.
                // It is cleared right after, so the same recorded id cannot also match a later
                // call.
                val isSameChannel = PushEventImpl.getInstance().channelId == params.channelId
                callback?.onEvent(Pair<Boolean, Boolean>(isAppForeground, isSameChannel))
                PushEventImpl.getInstance().channelId = ""
                when {
                    // The sollatix scenario is checked first: it only posts an event and never opens
                    // the page or notifies, even in the background.
                    params.getPayloadStringParams("scenario") == "videoCallSollatix" -> QuickSollatixSingleLaunchEvent(params).post()
                    isAppForeground -> {
                        // Clearing here stops an earlier background call from staying pending once
                        // this call opens its page directly.
                        listener.pendingParams = null
                        // The last argument is "app" when a callback was supplied and
                        // "back_to_app" when it was not.
                        Router.getInstance().startVideoCallPage(a_2.c(), params, params.getPayloadStringParams("scenario"), false, if (callback != null) "app" else "back_to_app")
                    }
                    else -> {
                        listener.pendingParams = params
                        // Removing before adding means a second background call does not register
                        // the same listener twice. Only the newest parameters stay pending.
                        AppActivityLifecycleCallbacks.getInstance().removeLifecycleListener(listener)
                        AppActivityLifecycleCallbacks.getInstance().addLifecycleListener(listener)
                        // On API level 28 and below the page is started directly even from the
                        // background. Higher levels show a notification instead.
                        if (Build.VERSION.SDK_INT <= 28) {
                            a_2.a(a_2.h("video_call_try_enter_call_page_directly"))
                            Router.getInstance().startVideoCallPage(a_2.c(), params, params.getPayloadStringParams("scenario"), false, "background")
                        } else {
                            val hasPermission = a_2.a(a_2.c(), "notification_group_id_call", "channel_id_call_video_call")
                            val builder = a_2.h("video_call_show_notification")
                            a_2.a(builder, "has_permission", hasPermission)
                            a_2.a(builder)
                            VideoCallNotificationUtils.getInstance().showCallNotification(params, false, true)
                        }
                    }
                }
            }
            "lorsaFen" -> {
                // The receive event is posted in every case. Only the pending handoff depends on
                // foreground state, and no page or notification is shown for this type.
                LorsaFenReceiveEvent(params).post()
                val isInteractive = (a_2.c().getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive && AppActivityLifecycleCallbacks.getInstance().isForeground()
                if (!isInteractive) {
                    listener.pendingParams = params
                    AppActivityLifecycleCallbacks.getInstance().removeLifecycleListener(listener)
                    AppActivityLifecycleCallbacks.getInstance().addLifecycleListener(listener)
                }
            }
            "rallaLia" -> {
                RallaLiaReceiveEvent(params).post()
                val isInteractive = (a_2.c().getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive && AppActivityLifecycleCallbacks.getInstance().isForeground()
                if (!isInteractive) {
                    listener.pendingParams = params
                    AppActivityLifecycleCallbacks.getInstance().removeLifecycleListener(listener)
                    AppActivityLifecycleCallbacks.getInstance().addLifecycleListener(listener)
                }
            }
            "voiceCall" -> {
                val powerManager = a_2.c().getSystemService(Context.POWER_SERVICE) as PowerManager
                if (powerManager.isInteractive && AppActivityLifecycleCallbacks.getInstance().isForeground()) {
                    Router.getInstance().startVoiceCallPage(a_2.c(), params, params.getPayloadStringParams("scenario"), false)
                } else {
                    listener.pendingParams = params
                    AppActivityLifecycleCallbacks.getInstance().removeLifecycleListener(listener)
                    AppActivityLifecycleCallbacks.getInstance().addLifecycleListener(listener)
                    // Unlike the video branch, this one notifies on every API level and never uses
                    // the callback or the channel id.
                    VoiceCallNotificationUtils.getInstance().showCallNotification(params, false, true)
                }
            }
        }
    }
}
