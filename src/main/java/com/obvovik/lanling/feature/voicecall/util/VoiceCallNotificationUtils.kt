/*
 * Shows and cancels the ongoing call notification from one shared instance. From Android 8 it
 * starts ChatCallService in the foreground and keeps that intent, so cancelCallNotification can
 * stop the service. Earlier versions post the notification themselves under tag
 * "channel_tag_call_chat" and id 2, which cancel removes.
 */
package com.obvovik.lanling.feature.voicecall.util

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.data.user.UserInfoProvider
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.voicecall.service.ChatCallService
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import com.uc.webview.export.internal.utility.a_2

/** The voice call's notification: tapping it opens the main page's messages tab. */
class VoiceCallNotificationUtils {
    /** Whether the call service runs in the foreground (with its own notification). */
    private var serviceForegroundStart = false
    /**
     * Set only on the Android 8 path; cancelCallNotification stops the service with it and clears
     * it.
     */
    private var serviceIntent: Intent? = null

    fun setServiceForegroundStart(started: Boolean) {
        serviceForegroundStart = started
    }

    fun showCallNotification(callParams: CallParams, isCaller: Boolean, isReceive: Boolean) {
        // From Android 8 the call service shows it in the foreground (CallForegroundTask)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These extra keys must match the ones ChatCallService reads.
            serviceIntent = Intent(a_2.c(), ChatCallService::class.java)
                .putExtra("key_chat_call_call_param", callParams)
                .putExtra("key_chat_call_is_caller", isCaller)
                .putExtra("key_chat_call_is_receive", isReceive)
            // Android expects a service started this way to call startForeground soon after
            // starting.
            a_2.c().startForegroundService(serviceIntent)
            return
        }
        val intent = Router.getInstance().createMainIntent(a_2.c(), 3)
        // CLEAR_TASK with NEW_TASK makes the tap replace the back stack with the main page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val text = a_2.h(if (isReceive) R.string.voice_call_notification_receive_text else R.string.voice_call_notification_calling_text)
        val notification = ChatCallService.createNotification(a_2.c(), UserInfoProvider.instance.getUser(callParams.fuid).name, text, intent)
        // Together the flags keep the user from swiping it away; only cancelCallNotification
        // removes it.
        notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
        // Clears an earlier call notification and resets the flag before posting under the same
        // tag and id.
        cancelCallNotification()
        (a_2.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify("channel_tag_call_chat", 2, notification)
    }

    fun cancelCallNotification() {
        serviceIntent?.let { a_2.c().stopService(it) }
        serviceIntent = null
        serviceForegroundStart = false
        (a_2.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel("channel_tag_call_chat", 2)
    }

    companion object {
        @JvmStatic fun getInstance() = instance
        /**
         * The lazy value is created on first access. The JvmName keeps its Java getter from
         * clashing with getInstance().
         */
        @get:JvmName("lazyInstance") val instance by lazy { VoiceCallNotificationUtils() }
    }
}
