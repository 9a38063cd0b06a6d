package app.family.list

import analytics.ClickTracker
import android.content.DialogInterface

/**
 * Only tracks the click. Being stateless, a single object serves all dialogs.
 */
object CancelDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dlg: DialogInterface?, position: Int) {
        ClickTracker.trackDialogClick(dlg, position)
    }
}
