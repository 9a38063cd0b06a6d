/*
 * Handles the text greeting choice. If availableNum is positive, it shows the quick dialog
 * fragment. Otherwise, when there is an activity and a countDown, it shows a not-access dialog
 * holding the server's remaining milliseconds. It drives that dialog with a one-second timer only
 * when that value is positive.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.SollatixNotAccessDialog
import app.sollatix.QuickSollatixChoiceDialog
import app.sollatix.QuickSollatixDialogFragment
import com.uc.webview.export.internal.utility.a_2

internal class TextGreetingClickListener(private val dialog: QuickSollatixChoiceDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        a_2.a(a_2.h("text_greeting_click"))
        if (QuickSollatixChoiceDialog.availableNum > 0) {
            dialog.activity?.let { QuickSollatixDialogFragment.show(it.supportFragmentManager) }
        } else {
            dialog.activity?.let {
                val countDown = QuickSollatixChoiceDialog.countDown
                // With no countDown, nothing is shown in the zero-quota case.
                if (countDown != null) {
                    val timestamp = countDown.remainMilliSecondsByServers
                    val fragment = SollatixNotAccessDialog().also { fragment ->
                        fragment.a(it.supportFragmentManager, SollatixNotAccessDialog.TAG)
                        fragment.timestamp = timestamp
                    }
                    // At zero or less, the dialog still shows but no timer starts. At 90000, about
                    // 90 ticks run at 1000 ms each before j().
                    if (timestamp > 0) {
                        SollatixCountDownTimer(fragment, fragment.timestamp, 1000).start()
                    }
                }
            }
        }
    }
}
