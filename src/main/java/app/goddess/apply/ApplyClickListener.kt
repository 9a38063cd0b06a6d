/*
 * Handles a dialog's confirm button: the click is logged with ClickTracker first, then the router
 * opens human verification from the apply page with the source apply_to_be_goddess.
 */
package app.goddess.apply

import android.content.DialogInterface
import com.obvovik.lanling.router.Router
import app.track.ClickTracker

internal class ApplyClickListener(activity: GoddessApplyActivity) : DialogInterface.OnClickListener {

    private val activity: GoddessApplyActivity = activity

    override fun onClick(dialog: DialogInterface, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
        Router.getInstance().openVerifyHuman(
            activity,
            "apply_to_be_goddess"
        )
    }
}
