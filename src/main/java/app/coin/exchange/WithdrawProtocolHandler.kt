/*
 * Answers the buttons of the withdraw-protocol dialog that WithdrawEventHandler shows. Agreeing
 * reports acceptance and checks the protocol box; exit or close unchecks it and finishes the
 * activity.
 */
package app.coin.exchange

import android.widget.CheckBox

import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls

class WithdrawProtocolHandler(val activity: CoinExchangeDetailActivity) : LanLingNormalDialog.DialogActionListener {
    override fun onPrimaryClick() {
        // 请求服务端
        val request = JsonEventRequest(Object(), NoReceiverJsonEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ACCEPT_WITHDRAW_PROTOCOL)
        request.enqueue()
        activity.findViewById<CheckBox>(id.withdraw_protocol).isChecked = true
    }

    override fun onSecondaryClick() {
        activity.findViewById<CheckBox>(id.withdraw_protocol).isChecked = false
        activity.finish()
    }

    override fun onCloseClick() {
        activity.findViewById<CheckBox>(id.withdraw_protocol).isChecked = false
        activity.finish()
    }

}
