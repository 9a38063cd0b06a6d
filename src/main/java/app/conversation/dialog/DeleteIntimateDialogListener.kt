/*
 * Dialog listener whose secondary button passes a supplier and a consumer to AsyncTasks.execute.
 * IntimateConversationSupplier collects the conversations whose intimacy is below the threshold.
 * DeleteAllConversationsConsumer then has the conversation manager delete them and logs the
 * action. The primary and close buttons do nothing.
 */
package app.conversation.dialog

import app.db.entity.ConversationEntity
import app.im.conversation.ConversationManager
import conversation.item.ConversationUserItem as MainConversationItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.log.AppLogClient
import core.task.TaskExecutor
import common.async.AsyncTasks
import io.reactivex.functions.Consumer
import common.function.Supplier
import core.util.log.AppLogEvent

class DeleteIntimateDialogListener : LanLingNormalDialog.DialogActionListener {
    override fun onPrimaryClick() {
    }

    override fun onSecondaryClick() {
        AsyncTasks.execute(IntimateConversationSupplier, DeleteAllConversationsConsumer)
    }


    object IntimateConversationSupplier : Supplier<List<ConversationEntity>> {
        override fun get(): List<ConversationEntity> {
            // Only ConversationUserItem rows are considered, and the comparison is strict. With a
            // threshold of 10, a row with totalNum 5 is selected and a row with exactly 10 is not.
            return ConversationListData.getInstance().mList
                .filter { it is MainConversationItem && it.intimacy.totalNum < Intimacy.getIntimateThreshold() }
                .map { (it as MainConversationItem).conversation }
        }
    }


    object DeleteAllConversationsConsumer : Consumer<List<ConversationEntity>> {
        override fun accept(conversations: List<ConversationEntity>) {
            // apply makes the manager the receiver, so deleteConversations inside the TaskExecutor
            // lambda resolves to ConversationManager's method.
            ConversationManager.getInstance().apply {
                TaskExecutor.execute {
                    deleteConversations(conversations)
                }
            }
            // The event is logged even when the list is empty.
            val event = AppLogEvent("deleteConversation")
            event.addExtra("action", "allDelete")
            AppLogClient.getInstance().addLog(event)
        }
    }

    override fun onCloseClick() {

    }

}
