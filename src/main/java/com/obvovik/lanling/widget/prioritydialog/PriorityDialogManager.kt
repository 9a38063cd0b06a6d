package com.obvovik.lanling.widget.prioritydialog

import d.a.a.r.priority.PriorityDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import java.util.PriorityQueue

class PriorityDialogManager private constructor() {

    // Higher priority first
    private val comparator = Comparator<PriorityDialog> { o, t -> t.priority - o.priority }

    internal val queue: PriorityQueue<PriorityDialog> = PriorityQueue(12, comparator)

    /** The dialog on screen now. */
    internal var showing: PriorityDialog? = null

    /**
     * Drops the dialog just dismissed (the one showing), then shows the new highest-priority
     * head; without a top activity that head stays queued.
     */
    fun showNext() {
        queue.remove(showing)
        if (queue.isNotEmpty()) {
            val topActivity = App.getInstance().topActivity as? FragmentActivity ?: return
            topActivity.lifecycleScope.launchWhenCreated {
                showing = queue.peek()
                queue.peek()?.display()
            }
        }
    }

    companion object {

        private val instanceLazy = lazy {
            PriorityDialogManager()
        }

        fun getInstance() = instanceLazy.value

    }


}
