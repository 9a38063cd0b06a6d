/*
 * Handles the dialog's primary button by posting to the account cancellation URL with "action" set
 * to false; the reply arrives as an AccountCancellationEvent.
 */
package app.main

import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.AccountCancellationEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls

internal class CancelAccountDialog :
    LanLingNormalDialog.DialogActionListenerAdapter() {

    override fun onPrimaryClick() {
        // A fresh tag object, shared with no other request.
        val event = JsonEventRequest(
            Any(),
            AccountCancellationEvent::class.java
        )
        val requestData = event.requestData
        requestData.setRequestUrl(ApiUrls.ACCOUNT_CANCELLATION)
        requestData.addPostData("action", false)
        event.enqueue()
    }
}
