/*
 * Foreground service that shows the ongoing video-call notification. onStartCommand reads
 * CallParams and a receive flag from the intent extras and looks up the other user by fuid. It
 * builds an intent to the main screen and hands the title, ticker text and PendingIntent to
 * VideoCallNotificationUtils.buildNotification before calling startForeground. A missing intent or
 * missing params stop the service at once. Every path returns START_NOT_STICKY, and onBind returns
 * null.
 */
package com.obvovik.lanling.feature.videocall.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams

import app.request.RequestBuilder
import app.data.user.UserInfoProvider

import androidx.fragment.app.FragmentActivity as c

class VideoCallService : Service() {

    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            stopForeground(true)
            stopSelf()
            return Service.START_NOT_STICKY
        }
        // as? yields null for a missing or non-CallParams extra, which leads to the stop branch
        // below.
        val callParams = intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
        val isRecieve = intent.getBooleanExtra("key_chat_call_is_receive", false)
        if (callParams == null) {
            stopForeground(true)
            stopSelf()
            return Service.START_NOT_STICKY
        }
        val user = UserInfoProvider.instance.getUser(callParams.fuid)
        // When the first lookup returns null, a_2.c() supplies the context instead.
        val context = RequestBuilder.getAppContext("App.getInstance()") ?: a_2.c()
        val intent = Router.getInstance().createMainIntent(context, 3)
        // Outside a FragmentActivity context, the main intent is started as a new task with
        // CLEAR_TASK as well.
        if (context !is c) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The ticker text tells apart an incoming call from an outgoing one.
        val tickerText = a_2.h(if (isRecieve) R.string.video_call_notification_receive_text else R.string.video_call_notification_calling_text)
        val contentTitle = user.name
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = VideoCallNotificationUtils.instance.buildNotification(contentTitle, tickerText, pendingIntent)
        // Uses id 4, the same id VideoCallNotificationUtils uses for its notification below
        // Android O.
        startForeground(4, notification)
        return Service.START_NOT_STICKY
    }

    companion object {
        @JvmField
        val TAG: String = VideoCallService::class.java.simpleName
    }
}
