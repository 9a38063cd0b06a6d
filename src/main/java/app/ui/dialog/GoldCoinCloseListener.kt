/*
 * Records a click through ClickTracker, then dismisses the GoldCoinPackDialog it was given.
 */
package app.ui.dialog

import android.view.View
import app.track.ClickTracker

class GoldCoinCloseListener(private val dialog: GoldCoinPackDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        dialog.dismiss()
    }
}
