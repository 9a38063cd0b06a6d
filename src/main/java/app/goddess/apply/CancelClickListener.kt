/*
 * Handles a dialog button by only logging the click with ClickTracker.
 */
package app.goddess.apply

import android.content.DialogInterface
import app.track.ClickTracker

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
    }
}
