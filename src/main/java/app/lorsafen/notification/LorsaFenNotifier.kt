package app.lorsafen.notification

import android.app.NotificationManager
import android.content.Context
import com.uc.webview.export.internal.utility.a_2

/** The voice-match call's notification. */
class LorsaFenNotifier private constructor() {
    fun cancelNotification() {
        val notificationManager = a_2.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel("channel_tag_call_voice_match", 6)
    }

    companion object {
        val instance by lazy { LorsaFenNotifier() }
    }
}
