package app.permission.check

import android.content.Context
import android.os.Build
import android.provider.Settings

/** Whether the app may show its pages from the background (drawn over other apps). */
object BackgroundPermission {
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
