/*
 * Records the dialog click, then opens notification settings; which is not inspected, so every
 * button acts the same.
 */
package app.videocall.controller

import android.content.DialogInterface
import com.obvovik.lanling.router.Router
import app.track.ClickTracker

object RouterDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(d, which)
        Router.getInstance().openNotificationSettings()
    }

}
