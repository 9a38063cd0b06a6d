package app.nordanix

import android.view.View
import app.track.ClickTracker
import com.uc.webview.export.internal.utility.a_2
import kotlinx.android.synthetic.main.new_user_gift_pack_dialog.ali_pay

/**
 * 新人礼包dialog 立即购买 listener: asks PREPARE_PAY for an order of the gift pack (its productId is
 * the button's tag, set when COIN_NEW_FIRST_CHARGE answered) in the selected pay way. Before the
 * product arrived the click does nothing.
 */
class NowPayClickListener(private val dialog: NewUserNordaNixDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        val productId = a_2.a<String>(v)
        if (productId.isNullOrEmpty()) return
        val payWay = if (dialog.ali_pay.isSelected) "ALI_PAY" else "WECHAT_PAY"
        dialog.payManager.prepareProductPayParamsByProductId(dialog.requestTag, productId, payWay, dialog.from)
    }
}
