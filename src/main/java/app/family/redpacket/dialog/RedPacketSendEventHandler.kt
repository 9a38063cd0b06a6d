/*
 * Routes the server replies for a RedPacketSendDialogFragment on the main thread and skips any
 * event whose tag does not match that fragment's requestTag. The prompt reply fills the three
 * input hints, which double as defaults when sending. A send result or an error re-enables the
 * send button. Only a successful send closes the dialog.
 */
package app.family.redpacket.dialog

import android.widget.Button
import android.widget.EditText
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.redpacket.RedPacketBasicPromptEvent
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedPacketSendEventHandler(private val fragment: RedPacketSendDialogFragment) : SimpleEventHandler() {


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketBasicPromptEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) return
        // These hints are read back by the send button whenever the matching field is empty, so
        // they act as the submitted defaults.
        fragment.requireView().findViewById<EditText>(id.coin_amount_edit_text).apply {
            hint = event.amountDesc
        }
        fragment.requireView().findViewById<EditText>(id.amount_edit_text).apply {
            hint = event.numDesc
        }
        fragment.requireView().findViewById<EditText>(id.title_edit_text).apply {
            hint = event.title
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SendRedPacketEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) return

        // The button is re-enabled for every send result before the outcome is checked, so a
        // failed send can be retried.
        fragment.requireView().findViewById<Button>(id.send_button).apply {
            isEnabled = true
        }

        // Success closes the send dialog. Code 5 shows RedPacketSendResultDialog with the server
        // message in this fragment's child manager, so it belongs to the send dialog. Any other
        // failure only re-enables the button.
        if (event.model.success) {
            fragment.dismissAllowingStateLoss()
        } else if (event.model.code == 5) {
            RedPacketSendResultDialog.show(fragment.childFragmentManager, event.model.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) return
        // A request error restores the button, which the tap left disabled, and keeps the dialog
        // open.
        fragment.requireView().findViewById<Button>(id.send_button).apply {
            isEnabled = true
        }
    }
}
