/*
 * Handles the two buttons of the dialog that closes the sign-in reminder. Confirm enqueues a
 * request that posts switchStatus=close to the reminder URL. Cancel checks the cbRemind switch in
 * the controller's fragment again.
 */
package core.app.client.feature.mine.controller

import androidx.appcompat.widget.SwitchCompat
import app.font.ApiUrls
import app.request.RequestBuilder
import com.obvovik.lanling.R
import com.obvovik.lanling.event.mine.SignInReminderEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import feature.mine.controller.MainMineViewController

/** The mine tab's confirmation to close the sign-in reminder: confirmed, the reminder goes off; else the switch stays on. */
class ConfirmCloseReminderListener(private val controller: MainMineViewController) : LanLingNormalDialog.DialogActionListenerAdapter() {
    /** 确认 */
    override fun onSecondaryClick() {
        // The request is built around the controller's lock and SignInReminderEvent, and its URL
        // and post field are filled in before enqueue sends it.
        RequestBuilder.newStatusRequest(controller.lock, "requestTag", "close", "switchStatus", controller.lock, SignInReminderEvent::class.java).apply {
            requestData.apply {
                requestUrl = ApiUrls.SIGN_IN_REMINDER
                addPostData("switchStatus", "close")
            }
        }.enqueue()
    }

    /** 取消 */
    override fun onPrimaryClick() {
        // requireView throws IllegalStateException if the fragment has no view at this point.
        controller.fragment.requireView().findViewById<SwitchCompat>(R.id.cbRemind).isChecked = true
    }
}
