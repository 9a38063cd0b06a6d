/*
 * Click handler that opens QuickSollatixChoiceDialog from the controller's host activity, after
 * the a_2.a check on the clicked view passes. If the fragment has no activity, or the activity is
 * finishing or destroyed, nothing is shown.
 */
package com.obvovik.lanling.feature.conversation

import android.view.View
import app.sollatix.QuickSollatixChoiceDialog
import app.conversation.MainConversationViewController
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.sollatix.QuickSollatixRecommendEvent

class MainConversationViewControllerInitBind2(private val controller: MainConversationViewController) :
        (View) -> Unit {
    override fun invoke(it: View) {
        // Tracks the click and shows the dialog only when a_2.a yields a QuickSollatixRecommendEvent
        // for the clicked view.
        if (a_2.a<QuickSollatixRecommendEvent>(it) != null) {
            a_2.a(a_2.h("free_greeting_click"))
            controller.fragment.activity?.let { activity ->
                if (activity.isDestroyed || activity.isFinishing) {
                    return@let
                }
                // The tag lookup reuses a dialog instance already held by this manager instead of
                // adding a second one.
                val manager = activity.supportFragmentManager
                (manager.findFragmentByTag(
                        QuickSollatixChoiceDialog.TAG) as? QuickSollatixChoiceDialog
                        ?: QuickSollatixChoiceDialog()).show(manager,
                                                           QuickSollatixChoiceDialog.TAG)
            }
        }
    }
}
