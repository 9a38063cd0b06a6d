/*
 * Click handler for the location permission button that takes one of three paths. With location
 * services off it opens the system location settings. With them on, it either has the controller
 * request the permission again or, when no rationale may be shown, opens a dialog that points the
 * user to app settings.
 */
package com.obvovik.lanling.feature.fate

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import app.fate.main.MainFateWrapperController
import app.main.module.ui.dialog.CommonDialogFragment
import com.uc.webview.export.internal.utility.a_2

class PermissionButtonClickListener(private val controller: MainFateWrapperController) :
    (View) -> Unit {
    override fun invoke(it: View) {// 判断位置信息是否打开
        val context = a_2.c()
        // From API 28 the LocationManager flag is read directly; a missing service counts as
        // location off.
        val isGpsOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 9.0+
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            manager?.isLocationEnabled ?: false
        } else {
            // Older releases read LOCATION_MODE instead; any error while reading it is logged and
            // treated as off.
            try {
                Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Throwable) {
                try {
                    e.printStackTrace()
                } catch (ignore: Throwable) {
                }
                false
            }
        }
        if (isGpsOpen) {
            if (controller.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) { // 没有选择过不在询问
                controller.requestLocationPermission()
            } else { // 已选择过不在询问，必须要到手机设置打开
                val activity = controller.fragment.activity
                // Without an attached activity there is no fragment manager to show the dialog, so
                // nothing happens.
                if (activity != null) {
                    CommonDialogFragment().apply {
                        setViewInitializer(MainFateWrapperControllerPermissionDialogContent(this))
                    }.show(activity.supportFragmentManager, null)
                }
            }
        } else {
            val intent =
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Request code 1 is the code the fragment receives in onActivityResult when the user
            // comes back from location settings.
            controller.fragment.startActivityForResult(intent, 1)
        }
    }
}
