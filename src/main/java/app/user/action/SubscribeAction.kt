/*
 * Menu action that follows or unfollows a user, titled by the current subscribed flag. Following
 * sends a SUBSCRIBE request with subscribe=true straight away. Unfollowing first shows a
 * confirmation dialog whose confirm button, UnsubscribeClickListener, sends subscribe=false using
 * this action's tag and uid.
 */
package app.user.action

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.tangyu.yutian.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.SubscribeUserEvent
import app.font.ApiUrls
import app.im.conversation.UniqueMappingCache

class SubscribeAction(context: Context, val requestTag: Any, val targetUid: String, val subscribed: Boolean)
    : DialogAction(context) {

    override fun getTitle() = context.getString(if (subscribed) R.string.user_more_action_unsubscribe else R.string.user_more_action_subscribe)

    val subscribeKey: String = UniqueMappingCache.getVendorCidByCid(targetUid)

    override fun performAction() {
        // A local copy of the var context, so the builder and getString use one fixed value.
        val context = context

        if (subscribed) {
            AlertDialog.Builder(context).apply {
                setMessage(context.getString(R.string.user_unsubscribe_dialog_message))

                setPositiveButton(R.string.action_confirm, UnsubscribeClickListener(this@SubscribeAction))
                // Cancel only records the click; no request is sent.
                setNegativeButton(R.string.action_cancel, CancelClickListener.instance)
            }.show()
        } else {
            JsonEventRequest(requestTag, SubscribeUserEvent::class.java).also {
                val request = it.requestData
                request.requestUrl = ApiUrls.SUBSCRIBE
                request.addQueryData("uid", targetUid)
                request.addQueryData("subscribe", true)

                it.enqueue()
            }
        }
    }
}
