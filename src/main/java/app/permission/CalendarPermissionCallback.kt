package app.permission

import android.app.Activity
import io.reactivex.functions.Consumer

/**
 * The answer to the calendar permissions the sign-in reminder needs: granted switches the
 * reminder on (PermissionCallbackHolder's listener sends it), refused tells that it was not added.
 */
class CalendarPermissionCallback(private val activity: Activity) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        val listener = PermissionCallbackHolder.listener ?: return
        if (granted && !activity.isFinishing) listener.onReminderOn() else listener.onReminderOff()
    }
}
