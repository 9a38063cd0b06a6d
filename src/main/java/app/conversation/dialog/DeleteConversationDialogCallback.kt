/*
 * Handles the bulk-delete dialog. Its secondary button hands a supplier and a consumer to
 * SeatTimer.execute. The supplier gathers the main conversation items of user conversations whose
 * intimacy is below Intimacy.threshold(). The consumer queues their deletion on TaskExecutor and
 * records an allDelete log event. Primary and close clicks do nothing.
 */
package app.conversation.dialog

import conversation.item.ConversationUserItem
import app.im.conversation.ConversationManager
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.log.AppLogClient
import kit.core.function.CountDownTimer2
import kit.core.function.ValueSupplier
import core.util.log.AppLogEvent
import kit.core.task.SeatTimer
import core.task.TaskExecutor

class DeleteConversationDialogCallback : LanLingNormalDialog.DialogActionListener {

    override fun onPrimaryClick() {}

    override fun onSecondaryClick() {
        SeatTimer.execute(LowIntimacyItemsSupplier, ConversationDeleteConsumer);
    }

    override fun onCloseClick() {}

    object LowIntimacyItemsSupplier : ValueSupplier {
        override fun get(): Any {
            val peopleToDelete: MutableList<ConversationUserItem> = mutableListOf()
            ConversationListData.getInstance().items.forEach {
                // The comparison is strict less-than: with a threshold of 10, a totalNum of 9 is
                // deleted and 10 is kept. Rows that are not ConversationUserItem are never
                // selected.
                if (it is ConversationUserItem && it.intimacy.totalNum < Intimacy.threshold()) {
                    peopleToDelete.add(it)
                }
            }

            // Maps each row to its mainConversationItem, which is what the consumer passes to
            // deleteConversations. The list is empty when no row qualifies.
            return peopleToDelete.map { it.mainConversationItem }
        }
    }

    object ConversationDeleteConsumer : CountDownTimer2 {
        override fun accept(o: Any?) {
            // Expects the List built by LowIntimacyItemsSupplier; any other value fails this cast.
            val deleteItems = o as List<*>
            ConversationManager.instance.let {
                // Deletion runs as a TaskExecutor task, so the log below is written as soon as the
                // work is queued, without waiting for it to finish.
                TaskExecutor.execute(Runnable { it.deleteConversations(deleteItems) })
            }

            val logEvent = AppLogEvent("deleteConversation")
            logEvent.putData("action", "allDelete")
            AppLogClient.getInstance().addLog(logEvent)
        }
    }
}
