/*
 * Singleton listener for the permission dialog's positive button: it records the click, then opens
 * system app settings from the current top activity if one exists.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import com.obvovik.base.app.App
import app.track.ClickTracker
import com.obvovik.lanling.router.Router

object MainFateWrapperControllerPositiveClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        App.getInstance().topActivity?.let {
            Router.getInstance().openAppSettings(it)
        }
    }
}
