/*
 * Shared, stateless dialog listener that only records the click; it neither dismisses the dialog
 * nor touches the call.
 */
package app.rallalia.call

import android.content.DialogInterface
import app.track.ClickTracker

object LogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
    }
}
