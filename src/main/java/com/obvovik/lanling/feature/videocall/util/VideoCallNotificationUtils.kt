/*
 * Shows and removes the video-call notification, split by API level. On Android O and later,
 * showCallNotification starts VideoCallService as a foreground service once per serviceIntent and
 * arms a 6-second timer. stopCallService stops the service at once when asked without delay or
 * after the timer has set timeoutElapsed; otherwise it sets stopPending so the timer callback
 * stops it. Below O, the notification is posted directly with tag channel_tag_call_video_call and
 * id 4, and cancelCallNotification removes it. serviceIntent, timeoutElapsed and stopPending are
 * state shared across these calls, normally reached through the lazy instance.
 */
package com.obvovik.lanling.feature.videocall.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.videocall.service.VideoCallService
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams

import app.data.user.UserInfoProvider
import app.config.NotificationChannelInitializer

import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Single

class VideoCallNotificationUtils {
    @JvmField
    var timeoutDisposable: Disposable? = null
    /**
     * Non-null while the started service is counted as running; cleared on stop, and it gates
     * starting the service again.
     */
    @JvmField
    var serviceIntent: Intent? = null
    /**
     * Set by the timer callback once 6 seconds have passed since the last show.
     */
    @JvmField
    var timeoutElapsed: Boolean = false
    /**
     * Records a delayed stop that was asked for before the timer elapsed.
     */
    @JvmField
    var stopPending: Boolean = false


    fun showCallNotification(callParams: CallParams, isCaller: Boolean, isReceive: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each show resets both flags, so a pending stop from an earlier call is dropped.
            timeoutElapsed = false
            stopPending = false
            // When a service is already running, its extras are not refreshed; only the timer
            // restarts.
            if (serviceIntent == null) {
                serviceIntent = Intent(a_2.c(), VideoCallService::class.java)
                serviceIntent!!.putExtra("key_chat_call_call_param", callParams)
                serviceIntent!!.putExtra("key_chat_call_is_caller", isCaller)
                serviceIntent!!.putExtra("key_chat_call_is_receive", isReceive)
                a_2.c().startForegroundService(serviceIntent)
            }
            a_2.a(timeoutDisposable)
            // Example: show at 0s and stop at 2s sets stopPending; at 6s the callback sets
            // timeoutElapsed and stops the service.
            timeoutDisposable = Single.timer(6, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Any> {
                        timeoutElapsed = true
                        // a stop asked for before the timer elapsed is done now
                        if (stopPending) stopCallService(this)
                    })
        } else {
            // Below O there is no service; the notification is posted directly, and the main
            // intent always gets NEW_TASK and CLEAR_TASK.
            val intent = Router.getInstance().createMainIntent(a_2.c(), 3)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            val tickerText = a_2.h(if (isReceive) R.string.video_call_notification_receive_text else R.string.video_call_notification_calling_text)
            val user = UserInfoProvider.instance.getUser(callParams.fuid)
            val pendingIntent = PendingIntent.getActivity(a_2.c(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val contentTitle = user.name
            // Any earlier notification with the same tag and id is cancelled before the new one is
            // posted.
            cancelCallNotification()
            val notification = buildNotification(contentTitle!!, tickerText, pendingIntent)
            // Assigning replaces the flags built in, so auto-cancel is dropped and the
            // notification becomes ongoing and not clearable.
            notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
            val notificationManager = a_2.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify("channel_tag_call_video_call", 4, notification)
        }
    }

    /**
     * Builds on channel channel_id_call_video_call with high priority, the shared vibration
     * pattern, and -0x1 defaults, which set every bit of the defaults mask.
     */
    fun buildNotification(contentTitle: CharSequence, tickerText: CharSequence, pendingIntent: PendingIntent): Notification {

        val notificationBuilder = NotificationCompat.Builder(a_2.c(), "channel_id_call_video_call")
        notificationBuilder.setContentTitle(contentTitle)
        notificationBuilder.setContentText(tickerText)
        notificationBuilder.setContentIntent(pendingIntent)

        val vibration = NotificationChannelInitializer.VIBRATION_PATTERN
        notificationBuilder.setVibrate(vibration)
        notificationBuilder.setTicker(tickerText)
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setDefaults(-0x1)
        notificationBuilder.setSmallIcon(R.drawable.mipush_small_notification)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setAutoCancel(true)

        return notificationBuilder.build()
    }

    fun stopCallService() = stopCallService(this)

    /**
     * Exceptions from the cancel are printed and swallowed, so callers never see them.
     */
    fun cancelCallNotification() {
        try {
            val notificationManager = a_2.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel("channel_tag_call_video_call", 4)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    companion object {
        // With restoreServiceWithDelay set, the service is only stopped once the start timer has
        // elapsed; a stop asked for before that waits for the timer
        @JvmStatic
        fun stopCallService(context: VideoCallNotificationUtils, restoreServiceWithDelay: Boolean = true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With restoreServiceWithDelay false, the service stops at once without waiting
                // for the timer.
                if (!restoreServiceWithDelay) {
                    if (context.serviceIntent != null) {
                        a_2.c().stopService(context.serviceIntent)
                        context.serviceIntent = null
                    }
                } else if (context.timeoutElapsed) {
                    // A null serviceIntent makes the stop do nothing, so a second stop has no
                    // effect.
                    if (context.serviceIntent != null) {
                        a_2.c().stopService(context.serviceIntent)
                        context.serviceIntent = null
                    }
                } else {
                    // The timer callback later calls stopCallService with the default true, sees
                    // timeoutElapsed and stops the service.
                    context.stopPending = true
                }
            } else {
                // Below O, stopping only cancels the notification, whatever
                // restoreServiceWithDelay is.
                context.cancelCallNotification()
            }
        }

        @JvmStatic fun getInstance() = instance
        /**
         * Created on first access; getInstance returns this same object, and its JVM getter is
         * named lazyInstance.
         */
        @get:JvmName("lazyInstance") val instance by lazy { VideoCallNotificationUtils() }
    }
}
