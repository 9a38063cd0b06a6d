/*
 * Confirm-button listener for the unsubscribe dialog: it records the click, then sends a SUBSCRIBE
 * request with subscribe=false, taking the request tag and target uid from the SubscribeAction it
 * was built with.
 */
package app.user.action

import android.content.DialogInterface
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.SubscribeUserEvent
import app.font.ApiUrls
import app.track.ClickTracker

class UnsubscribeClickListener(private val action: SubscribeAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
        JsonEventRequest(action.requestTag, SubscribeUserEvent::class.java).also {
            val request = it.requestData
            request.requestUrl = ApiUrls.SUBSCRIBE
            request.addQueryData("uid", action.targetUid)
            request.addQueryData("subscribe", false)

            it.enqueue()
        }
    }
}
