/*
 * A click handler that records the click, then hides the send-gift tip through its helper.
 */
package app.chat.overlay

import android.view.View
import app.track.ClickTracker

class GiftTipCloseListener(val tipController: GirlGiftTipHelper) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        tipController.hideSendGiftTip()
    }
}
