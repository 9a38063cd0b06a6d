/*
 * Handles the confirm button of the environment switch warning. It stores the chosen host and IM
 * key on the controller, then enqueues a refresh request tagged with the controller's lock.
 * LogoutEventHandler matches that tag and saves the stored values.
 */
package app.developer

import android.content.DialogInterface
import app.base.user.UserData
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.LogoutEvent
import d.k.a.k.a_2

internal class ConfirmSwitchListener(
    private val controller: DevelopConsoleController,
    private val host: String,
    private val neteaseKey: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        a_2.a(dialog, which)
        // These must be set before enqueue, because the handler reads them when the tagged event
        // arrives.
        controller.devHost = host
        controller.devNeteaseKey = neteaseKey

        val request = JsonEventRequest(controller.lock, LogoutEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.refreshUrl)
        requestData.addPostData("refreshToken", UserData.getInstance().tokenInfo.refreshToken)
        requestData.addPostData("accessToken", UserData.getInstance().tokenInfo.accessToken)
        request.setPostEventWhenFail(true)
        request.enqueue()
    }
}
