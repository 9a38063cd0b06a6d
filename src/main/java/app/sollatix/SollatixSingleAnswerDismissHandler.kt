package app.sollatix

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleAnswerDismissEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Closes the quick sollatix answer dialog when a single-answer dismiss event arrives.
 */
class SollatixSingleAnswerDismissHandler : SimpleEventHandler {
    /**
     * Holds the dialog strongly. SollatixAnswerDialog registers this handler with the dialog as its
     * container.
     */
    private var dialog: SollatixAnswerDialog? = null

    constructor(dialog: SollatixAnswerDialog) {
        this@SollatixSingleAnswerDismissHandler.dialog = dialog
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixSingleAnswerDismissEvent) {
        dialog!!.j()
    }
}
