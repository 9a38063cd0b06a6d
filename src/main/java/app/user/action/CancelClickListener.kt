/*
 * Dialog button listener that only records the click with ClickTracker; the dialogs that use it
 * share one instance.
 */
package app.user.action

import android.content.DialogInterface
import app.track.ClickTracker

class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
    }

    companion object {
        val instance = CancelClickListener()
    }
}
