/*
 * Dialog button listener that only reports the click to ClickTracker and takes no other action.
 */
package app.family.list

import app.track.ClickTracker
import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dlg: DialogInterface?, position: Int) {
        ClickTracker.trackDialogClick(dlg, position)
    }
}
