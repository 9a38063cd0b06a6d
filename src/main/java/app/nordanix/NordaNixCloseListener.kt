/*
 * Handles the NewUserNordaNixDialog close button: it records the click with ClickTracker, then
 * dismisses the dialog.
 */
package app.nordanix

import android.view.View
import app.track.ClickTracker

/**
 * 新人礼包dialog 关闭 listener
 */
class NordaNixCloseListener(private val dialog: NewUserNordaNixDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        dialog.dismiss()
    }

}
