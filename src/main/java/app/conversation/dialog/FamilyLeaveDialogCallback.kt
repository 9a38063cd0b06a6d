/*
 * Secondary button of the family-leave dialog. It deletes the held family conversation by its
 * conversationId, then leaves the family named in the entity's extension data.
 */
package app.conversation.dialog

import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.im.conversation.ConversationManager
import conversation.item.FamilyConversationItem

class FamilyLeaveDialogCallback(
        private val holder: FamilyConversationItem
) : LanLingNormalDialog.DialogActionListener {

    override fun onCloseClick() {}
    override fun onPrimaryClick() {}
    override fun onSecondaryClick() {
        ConversationManager.instance.deleteConversation(holder.entity.conversationId)
        // The leave call runs only when extension() is non-null and yields a non-empty familyId.
        // Otherwise only the conversation is deleted.
        holder.entity.extension()?.optString("familyId")?.takeIf { it.isNotEmpty() }?.let {
            FamilyData.instance.leaveFamily(Any(), it)
        }
    }

}
