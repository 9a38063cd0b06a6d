/*
 * Dialog listener with a single action: the secondary button calls
 * ConversationManager.clearAllUnread(). Primary and close clicks do nothing.
 */
package app.conversation.dialog

import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.im.conversation.ConversationManager

class ConfirmDialogCallback : LanLingNormalDialog.DialogActionListener {
    override fun onPrimaryClick() {

    }

    override fun onSecondaryClick() {
        ConversationManager.instance.clearAllUnread()
    }

    override fun onCloseClick() {

    }
}
