package app.floatwindow

import android.content.Context
import android.provider.Settings

/** Whether the app may draw the call's floating window over other apps (overlay permission). */
object FloatWindowPermissionHelper {
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** hasPermission, under the name the voice-match page calls it by. */
    fun check(context: Context): Boolean = hasPermission(context)
}
