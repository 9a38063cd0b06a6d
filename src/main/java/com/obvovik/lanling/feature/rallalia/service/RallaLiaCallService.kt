/*
 * Keeps a pending video-match call in a foreground notification. onStartCommand reads the call
 * parameters from the start intent, builds a tap target that opens the call screen and posts the
 * notification, and onDestroy undoes this. CallNotifier.instance.isServiceStarted is set after
 * startForeground and cleared on destroy.
 */
package com.obvovik.lanling.feature.rallalia.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.rallalia.notification.CallNotifier
import com.tangyu.yutian.R
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams

/** Keeps an incoming video-match call in a foreground notification; a tap opens the call. */
class RallaLiaCallService : Service() {

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or params that are missing or of the wrong type, stops the service at
        // once.
        val callParams = intent?.getSerializableExtra("key_chat_call_call_param") as? CallParams
        if (callParams == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val isCaller = intent.getBooleanExtra("key_chat_call_is_caller", false)
        val callIntent = Router.getInstance().createRallaLiaCallIntent(this, callParams, isCaller, "", "")
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with request code 0.
        val contentIntent = PendingIntent.getActivity(this, 0, callIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notifier = CallNotifier.instance
        // 5 is the notification id, and the text is chosen by !isCaller, so the caller and the
        // other side get different wording.
        startForeground(5, notifier.buildNotification(getString(R.string.voice_match_notification_title),
            CallNotifier.getNotificationText(!isCaller), contentIntent))
        notifier.isServiceStarted = true
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        CallNotifier.instance.isServiceStarted = false
        stopForeground(true)
    }
}
