/*
 * Dialog listener whose secondary button calls ConversationManager.clearAllUnread. Its primary and
 * close buttons do nothing.
 */
package app.conversation.dialog

import app.im.conversation.ConversationManager
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class DeleteAllDialogListener : LanLingNormalDialog.DialogActionListener {
    override fun onPrimaryClick() {

    }

    override fun onSecondaryClick() {
        ConversationManager.getInstance().clearAllUnread()
    }

    override fun onCloseClick() {

    }

}
