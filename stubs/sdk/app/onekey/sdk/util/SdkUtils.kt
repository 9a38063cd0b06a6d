package app.onekey.sdk.util

import android.content.Context
import android.content.pm.PackageManager

/** Stand-in for the carrier one-key login SDK's checks. */
object SdkUtils {
    /** The stand-in has no carrier environment to check: its tasks answer that the service is missing. */
    @JvmStatic
    fun checkEnvironment(context: Context?) = true

    @JvmStatic
    fun hasPermission(context: Context?, permission: String) =
        context?.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
