/*
 * Tracks the click, then passes the dialog and "ALI_PAY" to NewUserNordaNixDialog.selectPayWay.
 */
package app.nordanix

import android.view.View
import app.track.ClickTracker

/**
 * 新人礼包dialog 选择支付宝 listener
 */
class AliPayClickListener(private val dialog: NewUserNordaNixDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        NewUserNordaNixDialog.selectPayWay(dialog, "ALI_PAY")
    }
}
