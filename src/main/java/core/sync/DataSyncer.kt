package core.sync

import app.im.conversation.ConversationManager
import core.task.TaskExecutor

/**
 * Syncs the local chat data in the background (the stored conversations are read again), then
 * tells the listener: onSuccess there once it worked, onComplete on the main thread in any case.
 */
object DataSyncer {
    @JvmStatic
    fun sync(listener: SyncListener) {
        TaskExecutor.execute(Runnable {
            val success = try {
                ConversationManager.getInstance().reloadConversations()
                listener.onSuccess()
                true
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            TaskExecutor.runOnUiThread(Runnable { listener.onComplete(success) })
        })
    }
}
