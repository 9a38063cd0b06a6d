/*
 * Dialog button listener that records the click, then sends the call record and logs a "hangup"
 * event through the controller, in that order.
 */
package app.rallalia.call

import android.content.DialogInterface
import app.track.ClickTracker

class HangupClickListener(private val fragment: RallaLiaCallViewController) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
        fragment.sendCallRecord()
        fragment.logCallEvent("hangup")
    }
}
