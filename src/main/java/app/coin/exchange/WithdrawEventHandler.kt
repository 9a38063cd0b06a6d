/*
 * Reacts on the main thread to two event-bus results for a CoinExchangeDetailActivity and updates
 * its views. A confirmation event leads to a success dialog, a success screen or a failure dialog.
 * A pay-account event does several things: it syncs the protocol checkbox, the three channel radio
 * buttons, the bound-account rows and the submit button, and then hands blocks for those views to
 * a_2.a. Both handlers drop events whose request tag differs from the activity's. The activity's
 * withdrawType and the submit button's enabled state are written both by the event handling and by
 * the channel blocks, and the submit block ends in activity.showWithdraw().
 */
package app.coin.exchange

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.coin.CoinPayAccountEvent
import com.obvovik.lanling.event.coin.CoinProductConfirmEvent
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity
import com.obvovik.lanling.feature.coin.activity.CoinExchangeSuccessActivity
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import com.obvovik.lanling.feature.coin.view.LanLingWithdrawFailDialog
import com.obvovik.lanling.feature.coin.view.LanLingWithdrawSuccessDialog
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import lib.base.app.util.TextViewUtil

import `in`.srain.cube.request.JsonData

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the detail activity whose views it changes; every id looked up below must exist in that
 * activity's current layout.
 */
class WithdrawEventHandler(val activity: CoinExchangeDetailActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinProductConfirmEvent) {
        // Skips events whose request tag differs from this activity's, so results meant for
        // another requester leave this screen unchanged.
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        if (event.result) {
            val product: CoinExchangeItem = activity.item
            // An item whose id is the string "1" gets the in-place success dialog; every other
            // item opens CoinExchangeSuccessActivity with the event's message and remarks as
            // extras.
            if (product.id == "1") {
                LanLingWithdrawSuccessDialog.show(activity.supportFragmentManager)
            } else {
                val intent = Intent(activity, CoinExchangeSuccessActivity::class.java)
                intent.putExtra("resultMessage", event.resultMessage)
                intent.putExtra("resultRemarks", event.resultRemarks)
                activity.startActivity(intent)
            }
        } else {
            // 打开提现失败弹窗
            (activity.supportFragmentManager.findFragmentByTag(LanLingWithdrawFailDialog.TAG) as? LanLingWithdrawFailDialog
                ?: LanLingWithdrawFailDialog()).showDialog(activity.supportFragmentManager, LanLingWithdrawFailDialog.TAG)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinPayAccountEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return

        // Mirrors the event's acceptance flag onto the checkbox each time the event arrives, in
        // both directions.
        activity.findViewById<CheckBox>(id.withdraw_protocol).isChecked = event.protocolAccepted

        if (!event.protocolAccepted) {
            // Only when not accepted does it ask for consent; WithdrawProtocolHandler handles the
            // answer, and declining or closing finishes the activity.
            LanLingNormalDialog.show(
                activity.supportFragmentManager, "提现说明",
                "&nbsp;&nbsp;&nbsp;&nbsp;为保障您的个人权益及隐私信息安全，请认真阅读${activity.protocolName}<br/>" +
                        "<br/>&nbsp;&nbsp;&nbsp;&nbsp;是否同意授权个人身份信息给第三方用作提现",
                secondaryText = a_2.h(R.string.action_exit),
                primaryText = a_2.h(R.string.action_agree),
                listener = WithdrawProtocolHandler(activity)
            )
        }

        // Runs whether or not the protocol is accepted, so the link text is set again on every
        // event.
        TextViewUtil.setLinkText(
            activity.findViewById<View>(id.withdraw_protocol_msg) as TextView,
            "我已同意${activity.protocolName}",
            R.color.common_link
        )

        // Submit is enabled only if the event reports at least one selected channel; with all
        // three false it stays disabled until one of the channel blocks below runs.
        activity.findViewById<Button>(id.button).isEnabled =
            event.aliSelected || event.wechatSelected || event.bankSelected
        // The three checks are independent rather than else-if, so when several flags are true the
        // later block wins: ali and bank both true ends with withdrawType "bank_card" and only the
        // bank button checked. With none true, withdrawType and the radio buttons keep their
        // previous values.
        if (event.aliSelected) {
            activity.withdrawType = "ali_pay"
            activity.findViewById<RadioButton>(id.checked_button_wechat).isChecked = false
            activity.findViewById<RadioButton>(id.checked_button_ali).isChecked = true
            activity.findViewById<RadioButton>(id.checked_button_bank).isChecked = false
        }
        if (event.wechatSelected) {
            activity.withdrawType = "wechat_pay"
            activity.findViewById<RadioButton>(id.checked_button_wechat).isChecked = true
            activity.findViewById<RadioButton>(id.checked_button_ali).isChecked = false
            activity.findViewById<RadioButton>(id.checked_button_bank).isChecked = false
        }
        if (event.bankSelected) {
            activity.withdrawType = "bank_card"
            activity.findViewById<RadioButton>(id.checked_button_wechat).isChecked = false
            activity.findViewById<RadioButton>(id.checked_button_ali).isChecked = false
            activity.findViewById<RadioButton>(id.checked_button_bank).isChecked = true
        }
        // Each row shows one payload field (nick_name, account_name, account_num); when the
        // account is null the safe call passes null as the payload, and a null or blank result
        // hides the row.
        activity.findViewById<TextView>(id.info_wechat).text = JsonData.create(event.wechatAccount?.payload).optString("nick_name")
        val info_wechatS = JsonData.create(event.wechatAccount?.payload).optString("nick_name")
        if (info_wechatS.isNullOrBlank()) {
            activity.findViewById<TextView>(id.info_wechat).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(id.info_wechat).visibility = View.VISIBLE
            // The action label is changed only when an account is shown; it is not reset when the
            // row is hidden, so it keeps whatever text it already had.
            activity.findViewById<TextView>(id.action_wechat).text = "更改"
        }

        activity.findViewById<TextView>(id.info_ali).text = JsonData.create(event.alipayAccount?.payload).optString("account_name")
        val info_aliS = JsonData.create(event.alipayAccount?.payload).optString("account_name")
        if (info_aliS.isNullOrBlank()) {
            activity.findViewById<TextView>(id.info_ali).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(id.info_ali).visibility = View.VISIBLE
            activity.findViewById<TextView>(id.action_ali).text = "更改"
        }

        activity.findViewById<TextView>(id.info_bank).text = JsonData.create(event.bankAccount?.payload).optString("account_num")
        val info_bankS = JsonData.create(event.bankAccount?.payload).optString("account_num")
        if (info_bankS.isNullOrBlank()) {
            activity.findViewById<TextView>(id.info_bank).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(id.info_bank).visibility = View.VISIBLE
            activity.findViewById<TextView>(id.action_bank).text = "更改"
        }

        // These blocks are handed over again on every pay-account event. Each channel block clears
        // all three radio buttons through clearView before checking its own, then enables submit
        // and sets withdrawType, which leaves exactly one channel checked.
        a_2.a(activity.findViewById<RadioButton>(id.checked_button_wechat)) {
            clearView(activity)
            activity.findViewById<RadioButton>(id.checked_button_wechat).isChecked = true

            activity.findViewById<Button>(id.button).isEnabled = true
            activity.withdrawType = "wechat_pay"
        }
        a_2.a(activity.findViewById<RadioButton>(id.checked_button_ali)) {
            clearView(activity)
            activity.findViewById<RadioButton>(id.checked_button_ali).isChecked = true

            activity.findViewById<Button>(id.button).isEnabled = true
            activity.withdrawType = "ali_pay"
        }
        a_2.a(activity.findViewById<RadioButton>(id.checked_button_bank)) {
            clearView(activity)
            activity.findViewById<RadioButton>(id.checked_button_bank).isChecked = true

            activity.findViewById<Button>(id.button).isEnabled = true
            activity.withdrawType = "bank_card"
        }
        // The row containers get the same blocks as their radio buttons, so either view leads to
        // the same selection state.
        a_2.a(activity.findViewById<ConstraintLayout>(id.layout_checked_button_wechat)) {
            clearView(activity)
            activity.findViewById<RadioButton>(id.checked_button_wechat).isChecked = true

            activity.findViewById<Button>(id.button).isEnabled = true
            activity.withdrawType = "wechat_pay"
        }
        a_2.a(activity.findViewById<ConstraintLayout>(id.layout_checked_button_ali)) {
            clearView(activity)
            activity.findViewById<RadioButton>(id.checked_button_ali).isChecked = true

            activity.findViewById<Button>(id.button).isEnabled = true
            activity.withdrawType = "ali_pay"
        }

        a_2.a(activity.findViewById<ConstraintLayout>(id.layout_checked_button_bank)) {
            clearView(activity)
            activity.findViewById<RadioButton>(id.checked_button_bank).isChecked = true

            activity.findViewById<Button>(id.button).isEnabled = true
            activity.withdrawType = "bank_card"
        }
        // All three action labels open the same WithdrawBindInfoActivity with no extras, whatever
        // the channel.
        a_2.a(activity.findViewById<TextView>(id.action_wechat)) {
            val intent = Intent(activity, WithdrawBindInfoActivity::class.java)
            activity.startActivity(intent)
        }

        a_2.a(activity.findViewById<TextView>(id.action_ali)) {
            val intent = Intent(activity, WithdrawBindInfoActivity::class.java)
            activity.startActivity(intent)
        }

        a_2.a(activity.findViewById<TextView>(id.action_bank)) {
            val intent = Intent(activity, WithdrawBindInfoActivity::class.java)
            activity.startActivity(intent)
        }

        // The actual withdrawal is left to the activity's showWithdraw; this handler only prepares
        // withdrawType and the button state.
        a_2.a(activity.findViewById<Button>(id.button)) {
            activity.showWithdraw()
        }
    }

    // Unchecks all withdraw channel buttons
    private fun clearView(activity: CoinExchangeDetailActivity) {
        // The channel blocks depend on this reset; without it, a previously checked button would
        // stay checked next to the new one.
        activity.findViewById<RadioButton>(id.checked_button_wechat).isChecked = false
        activity.findViewById<RadioButton>(id.checked_button_ali).isChecked = false
        activity.findViewById<RadioButton>(id.checked_button_bank).isChecked = false
    }

}
