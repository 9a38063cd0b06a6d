/*
 * One lazily made shared instance holds the call's state in public fields that other classes read
 * and write; CallConnectedConsumer, for one, checks isCallConnected and clears serviceIntent.
 * buildNotification only builds the notification and does not post it. cancelNotification removes
 * it by the tag and id pair, which must match the pair it was posted with.
 */
package app.rallalia.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.config.NotificationChannelInitializer
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.disposables.Disposable

/**
 * The notification of a video-match call that reaches the user in the background: shown by
 * RallaLiaCallService (API 26+) or posted directly (tag "channel_tag_call_video_match", id 5).
 */
class CallNotifier {
    /**
     * Read by CallConnectedConsumer after 6 s; false at that point stops the service.
     */
    @JvmField
    var isCallConnected = false
    @JvmField
    var isServiceStarted = false
    /**
     * Kept so the service can be stopped later; CallConnectedConsumer sets it back to null after
     * stopping it.
     */
    @JvmField
    var serviceIntent: Intent? = null
    @JvmField
    var connectCheckDisposable: Disposable? = null

    /**
     * Auto-cancel removes the notification when it is tapped; on API 26+ the channel's settings
     * decide the actual importance and vibration.
     */
    fun buildNotification(title: CharSequence, contentText: CharSequence, contentIntent: PendingIntent): Notification =
        NotificationCompat.Builder(a_2.c(), "channel_id_call_video_match")
            .setContentTitle(title)
            .setContentText(contentText)
            .setTicker(contentText)
            .setContentIntent(contentIntent)
            .setVibrate(NotificationChannelInitializer.VIBRATION_PATTERN)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.mipush_small_notification)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()

    fun cancelNotification() {
        val notificationManager = a_2.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancelling needs both the tag and the id; the id alone would not match.
        notificationManager.cancel("channel_tag_call_video_match", 5)
    }

    companion object {
        @JvmStatic
        val instance by lazy { CallNotifier() }

        /** What the notification says: a partner calling (isReceive), or the call going on. */
        @JvmStatic
        fun getNotificationText(isReceive: Boolean): String =
            a_2.h(if (isReceive) R.string.video_match_notification_receive_text else R.string.video_match_notification_calling_text)
    }
}
