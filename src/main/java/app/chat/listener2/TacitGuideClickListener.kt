/*
 * Click handler for the tacit question guide. After passing the view to a_2.a, it hides the guide
 * view if the activity has one and requests a tacit question from the controller with the argument
 * "system_prompt".
 */
package app.chat.listener2

import android.view.View
import android.widget.LinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import d.k.a.k.a_2

class TacitGuideClickListener(private val parentController: ChatViewController.TacitGuide) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        val tacitQuestionGuideView = parentController.controller.activity.findViewById<LinearLayout>(R.id.tacit_question_guide_view)
        tacitQuestionGuideView?.visibility = View.GONE
        parentController.controller.requestTacitQuestion("system_prompt")
    }
}
