/*
 * Posts a JumpToConversationEvent when the BaseDialogFragment2 it is set on is dismissed.
 */
package app.conversation

import com.obvovik.lanling.event.conversation.JumpToConversationEvent
import app.base.dialog.BaseDialogFragment2

class JumpToConversationOnDismiss : BaseDialogFragment2.DismissListener {
    override fun onDismiss() {
        JumpToConversationEvent().post()
    }
}
