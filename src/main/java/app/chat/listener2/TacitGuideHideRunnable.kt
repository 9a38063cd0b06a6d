/*
 * Runnable that hides the tacit question guide view in the controller's activity; if the activity
 * has no such view, the safe call makes it a no-op.
 */
package app.chat.listener2

import android.view.View
import android.widget.LinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

class TacitGuideHideRunnable(private val parentController: ChatViewController.TacitGuide) : Runnable {

    override fun run() {
        val tacitQuestionGuideView = parentController.controller.activity.findViewById<LinearLayout>(R.id.tacit_question_guide_view)
        tacitQuestionGuideView?.visibility = View.GONE
    }
}
