/*
 * Tracks the click, then passes the dialog and "WECHAT_PAY" to NewUserNordaNixDialog.selectPayWay.
 */
package app.nordanix

import android.view.View
import app.track.ClickTracker

/**
 * 新人礼包dialog 选择微信支付 listener
 */
class WeChatPayClickListener(private val dialog: NewUserNordaNixDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        NewUserNordaNixDialog.selectPayWay(dialog, "WECHAT_PAY")
    }
}
