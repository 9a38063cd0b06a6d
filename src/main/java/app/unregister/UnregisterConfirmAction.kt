/*
 * Dialog listener passed by UnregisterClickListener. Its onSecondaryClick posts to
 * accountCancellation with action=true, the counterpart of the listener's action=false request,
 * and the reply reaches UnregisterEventHandler.
 */
package app.unregister

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.AccountCancellationEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class UnregisterConfirmAction : LanLingNormalDialog.DialogActionListenerAdapter() {

    override fun onSecondaryClick() {
        val event = JsonEventRequest(Any(), AccountCancellationEvent::class.java)
        event.requestData.requestUrl = ApiUrls.accountCancellation
        event.requestData.addPostData("action", true)
        event.enqueue()
    }
}
