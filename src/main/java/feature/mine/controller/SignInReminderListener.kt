/*
 * Reacts to the sign-in reminder switch. Turning it on shows a toast and posts the "open" status
 * to the reminder endpoint. Turning it off only unchecks the controller's cbRemind switch and
 * sends nothing.
 */
package feature.mine.controller

import androidx.appcompat.widget.SwitchCompat
import app.font.ApiUrls
import app.permission.PermissionCallbackHolder
import base.toast.ToastManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.mine.SignInReminderEvent
import app.request.RequestBuilder

class SignInReminderListener(
    private val controller: MainMineViewController
) : PermissionCallbackHolder.ReminderSwitchListener {
    override fun onReminderOn() {
        ToastManager.getInstance().show("明天记得来领奖励哦", true)
        RequestBuilder.newStatusRequest(controller.lock, "requestTag", "open", "switchStatus", controller.lock, SignInReminderEvent::class.java).apply {
            requestData.apply {
                requestUrl = ApiUrls.SIGN_IN_REMINDER
                addPostData("switchStatus", "open")
            }
        }.enqueue()
    }

    override fun onReminderOff() {
        // Needs the controller's fragment to still have its view.
        controller.fragment.requireView().findViewById<SwitchCompat>(R.id.cbRemind).isChecked = false
    }
}
