package app.permission

import android.Manifest
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import io.reactivex.functions.Consumer

/**
 * Asks for the permission the daily sign-in reminder needs and hands the answer to the listener of
 * the last request.
 */
object PermissionCallbackHolder {

    /** The listener the next answer goes to; each request replaces it. */
    @JvmField
    var listener: ReminderSwitchListener? = null

    /**
     * The reminder switch's side. The mine tab answers on/off; the mission list answers through
     * enqueueSignIn/showAddFailed, which on/off call unless overridden.
     */
    interface ReminderSwitchListener {
        fun onReminderOn() = enqueueSignIn()
        fun onReminderOff() = showAddFailed()
        fun enqueueSignIn() {}
        fun showAddFailed() {}
    }

    /**
     * Notifications already allowed switch the reminder on at once; otherwise Android 13 and later
     * ask for them, and older systems (where only the settings page can allow them) switch it off.
     */
    fun requestNotificationPermission(fragment: Fragment, listener: ReminderSwitchListener) {
        this.listener = listener
        val activity = fragment.activity ?: return
        when {
            NotificationManagerCompat.from(activity).areNotificationsEnabled() -> listener.onReminderOn()
            Build.VERSION.SDK_INT >= 33 -> PermissionRequest(activity).request(Manifest.permission.POST_NOTIFICATIONS)
                .a(Consumer { if (it == true) listener.onReminderOn() else listener.onReminderOff() }, Consumer { listener.onReminderOff() })
            else -> listener.onReminderOff()
        }
    }
}
