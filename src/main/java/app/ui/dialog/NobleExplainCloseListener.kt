/*
 * Records a click through ClickTracker, then dismisses the NobleExplainDialog it was given.
 */
package app.ui.dialog

import android.view.View
import app.track.ClickTracker

class NobleExplainCloseListener(private val dialog: NobleExplainDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        dialog.dismiss()
    }
}
