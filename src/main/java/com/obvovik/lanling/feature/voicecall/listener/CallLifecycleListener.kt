/*
 * Acts as a singleton call controller that reacts to incoming call parameters, call responses,
 * handled calls and cancellations, and also registers as an activity lifecycle listener. Incoming
 * params are turned into a task that fetches the caller's user info and then runs a CallLaunchTask
 * with a receive listener. pendingParams holds params to be launched later. handleCallType,
 * onCancel and processPendingParams each unregister this lifecycle listener and clear
 * pendingParams, while logout only clears them.
 */
package com.obvovik.lanling.feature.voicecall.listener

import android.os.Build
import app.call.launch.CallLaunchTask
import app.rallalia.notification.CallNotifier
import app.lorsafen.notification.LorsaFenNotifier
import app.av.controller.BaseCallController2
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleAnswerDismissEvent
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils
import com.obvovik.lib_av.datamodel.CallParams
import app.data.user.UserInfoProvider
import framework.core.event.EventListener
import framework.core.task.ActionTask
import core.task.TaskExecutor
import core.lifecycle.AppActivityLifecycleCallbacks

class CallLifecycleListener private constructor() : BaseCallController2(), AppActivityLifecycleCallbacks.LifecycleListener {
    companion object {
        /**
         * Creation is lazy, so the instance is built on first access, and the private constructor
         * keeps it the only one.
         */
        val instance: CallLifecycleListener by lazy {
            CallLifecycleListener()
        }
    }

    /**
     * This field is reset to null after each launch, handling, cancel or logout, so
     * processPendingParams launches the same params at most once.
     */
    var pendingParams: CallParams? = null

    override fun onReceiveCallParams(fromUserId: String, params: CallParams, runnable: Runnable) {
        // Hands TaskExecutor an ActionTask that pairs the user-info fetch for params.fuid with a
        // CallLaunchTask carrying a CallReceiveListener for these params.
        TaskExecutor.execute(ActionTask({ UserInfoProvider.instance().fetchUserInfo(params.fuid) }, CallLaunchTask(this, params, CallReceiveListener(params))))
    }

    override fun onCallResponse(params: CallParams, responseType: String, responseCode: Int) {
        // Only a "refuse" response stops the video call service; all other response types do
        // nothing here.
        if (responseType == "refuse") {
            VideoCallNotificationUtils.instance.stopCallService()
        }
    }

    override fun onTokenExpired() {
    }

    private class CallReceiveListener(private val params: CallParams) : EventListener {
        override fun onEvent(value: Any) {
            // The value must be a Pair whose first and second members are Booleans, read as
            // isForeground and isFromPush; the casts fail otherwise.
            val pair = value as Pair<*, *>
            // Calls whose "scenario" payload is "videoTrial" get an extra video_try_received event
            // before the common receive event.
            if (params.getPayloadStringParams("scenario").equals("videoTrial")) {
                a_2.a(a_2.h("video_try_received"))
            }
            val isForeground = pair.first as Boolean
            val isFromPush = pair.second as Boolean
            val event = a_2.h("video_call_receive")
            a_2.a(event, "is_foreground", isForeground)
            a_2.a(event, "is_from_push", isFromPush)
            a_2.a(event)
        }
    }

    override fun handleCallType(callParams: CallParams) {
        // Each known call type clears its own notification, and an unknown type skips straight to
        // the cleanup below.
        when (callParams.type) {
            "rallaLia" -> {
                val notifier = CallNotifier.instance
                // Android 8.0 及以上停止通知服务，以下直接取消通知
                if (Build.VERSION.SDK_INT >= 26) {
                    // The service is stopped only if it was started and its intent is non-null.
                    if (notifier.isServiceStarted) {
                        notifier.serviceIntent?.let { a_2.c().stopService(it) }
                    }
                } else {
                    notifier.cancelNotification()
                }
            }
            "lorsaFen" -> {
                LorsaFenNotifier.instance.cancelNotification()
            }
            "voiceCall" -> {
                VoiceCallNotificationUtils.instance.cancelCallNotification()
            }
            "videoCall" -> {
                // Video calls also post a single-answer dismiss event in addition to stopping the
                // call service.
                QuickSollatixSingleAnswerDismissEvent().post()
                VideoCallNotificationUtils.instance.stopCallService()
            }
        }
        // This cleanup runs for every call type, so a handled call leaves no lifecycle listener
        // registered and no pending params.
        AppActivityLifecycleCallbacks.instance.removeLifecycleListener(this)
        pendingParams = null
    }

    override fun onCancel() {
        AppActivityLifecycleCallbacks.instance.removeLifecycleListener(this)
        pendingParams = null
    }

    override fun processPendingParams() {
        // This block runs only when params are pending, and the lifecycle listener is unregistered
        // before the launch is queued.
        pendingParams?.let {
            AppActivityLifecycleCallbacks.instance.removeLifecycleListener(this)
            // Unlike onReceiveCallParams, this CallLaunchTask gets a null receive listener, so no
            // receive events are recorded.
            TaskExecutor.execute(ActionTask({ UserInfoProvider.instance().fetchUserInfo(it.fuid) }, CallLaunchTask(this, it, null)))
            pendingParams = null
        }
    }

    override fun logout() {
        // This only clears the pending params; the lifecycle listener registration is left as it
        // is.
        pendingParams = null
    }
}
