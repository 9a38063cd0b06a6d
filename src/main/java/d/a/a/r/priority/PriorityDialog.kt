package d.a.a.r.priority

import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager

/**
 * Dialogs share the single queue from PriorityDialogManager.
 */
abstract class PriorityDialog(val priority: Int) {
    fun show() {
        val manager = PriorityDialogManager.getInstance()
        val queue = manager.queue
        queue.offer(this)
        // Display at once only when this is the sole dialog waiting in the queue
        if (queue.peek() == this && queue.size == 1) {
            manager.showing = this
            display()
        }
    }

    /**
     * show calls this only for a dialog that was alone in the queue.
     */
    abstract fun display()
}
