/*
 * Runs the call's foreground work: the start intent carries the call params and a receive flag,
 * which go to CallForegroundTask, and createNotification builds the notification that opens a
 * given intent. A start without params stops the service at once.
 */
package com.obvovik.lanling.feature.voicecall.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.voicecall.notify.CallForegroundTask
import com.obvovik.lanling.R
import com.obvovik.lib_av.datamodel.CallParams

/** The voice call's foreground service: CallForegroundTask shows its notification (id 2) while a call waits or runs. */
class ChatCallService : Service() {

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Both paths return START_NOT_STICKY, so a service the system kills is not restarted with a
     * null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The safe cast yields null when the intent is null or the extra is missing or of another
        // type.
        val callParams = intent?.getSerializableExtra("key_chat_call_call_param") as? CallParams
        if (callParams == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        CallForegroundTask(this, callParams, intent.getBooleanExtra("key_chat_call_is_receive", false)).run()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }

    companion object {
        @JvmStatic
        fun createNotification(context: Context, title: String?, text: CharSequence, intent: Intent): Notification {
            // With request code 0 and FLAG_UPDATE_CURRENT, a later call replaces the extras of the
            // earlier pending intent; FLAG_IMMUTABLE stops the sender from changing it.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // From Android 8 the notification shows only if a channel with this id exists.
            return NotificationCompat.Builder(context, "channel_id_call_chat")
                .setContentTitle(title.orEmpty())
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.mipush_small_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
        }
    }
}
