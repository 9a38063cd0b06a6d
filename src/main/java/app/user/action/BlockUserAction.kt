/*
 * Offers a block or unblock entry in a user action menu and carries it out. The title follows the
 * current blacked flag, and performAction sends a BLACK_USER request with black set to the
 * opposite of that flag. Unblocking sends at once, while blocking first asks for confirmation in
 * an AlertDialog. Either way the conversation's mute state is then set to match, keyed by the
 * vendor conversation id looked up from the target uid.
 */
package app.user.action

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.tangyu.yutian.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.BlackUserEvent
import app.font.ApiUrls
import app.im.conversation.ConversationManager
import app.im.conversation.UniqueMappingCache
import app.track.ClickTracker

class BlockUserAction(context: Context, val requestTag: Any, val targetUid: String, val blacked: Boolean)
    : DialogAction(context) {

    override fun getTitle() = context.getString(if (blacked) R.string.user_more_action_unblack else R.string.user_more_action_black)

    /**
     * Looked up once at construction, so both branches mute or unmute the same conversation key.
     */
    val blockKey: String = UniqueMappingCache.getVendorCidByCid(targetUid)

    override fun performAction() {
        val context = context

        if (blacked) {
            JsonEventRequest(requestTag, BlackUserEvent::class.java).also {
                val request = it.requestData
                request.requestUrl = ApiUrls.BLACK_USER
                request.addQueryData("uid", targetUid)
                request.addQueryData("black", false)

                it.enqueue()
            }
            // Unmuting is queued through runAfterUpdate on the same key rather than done right
            // away.
            ConversationManager.instance.runAfterUpdate(blockKey, Runnable {
                ConversationManager.setMute(blockKey, false)
            })
        } else {

            AlertDialog.Builder(context).apply {
                setMessage(R.string.user_black_dialog)
                setNegativeButton(R.string.action_cancel, DismissDialogListener.instance)
                // Only the positive button sends the request and mutes; cancel just records the
                // click.
                setPositiveButton(R.string.action_confirm, DialogInterface.OnClickListener { dialog, which ->
                    ClickTracker.trackDialogClick(dialog, which)
                    JsonEventRequest(requestTag, BlackUserEvent::class.java).also {
                        val request = it.requestData
                        request.requestUrl = ApiUrls.BLACK_USER
                        request.addQueryData("uid", targetUid)
                        request.addQueryData("black", true)

                        it.enqueue()
                    }
                    ConversationManager.instance.runAfterUpdate(blockKey, Runnable {
                        ConversationManager.setMute(blockKey, true)
                    })
                })
            }.show()
        }
    }
}
