/*
 * Dialog button listener that only records the click with ClickTracker; BlockUserAction uses its
 * shared instance for the cancel button.
 */
package app.user.action

import android.content.DialogInterface
import app.track.ClickTracker

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
    }

    companion object {
        val instance = DismissDialogListener()
    }
}
