/*
 * Handles the video greeting choice. While videoAvailableNum is positive, it shows the launch
 * dialog under its TAG. Otherwise it opens goddess info, and in both cases only when the dialog
 * has an activity.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.QuickSollatixChoiceDialog
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router

internal class VideoGreetingClickListener(private val dialog: QuickSollatixChoiceDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        a_2.a(a_2.h("video_greeting_click"))
        if (QuickSollatixChoiceDialog.videoAvailableNum > 0) {
            val activity = dialog.activity
            activity?.supportFragmentManager?.let {
                // Looks up an existing instance by TAG and creates one only if none is found, so
                // a( ) is called on at most one instance.
                val f = it.findFragmentByTag(QuickSollatixLaunchDialog.TAG)
                (f as? QuickSollatixLaunchDialog ?: QuickSollatixLaunchDialog()).a(it, QuickSollatixLaunchDialog.TAG)
            }
        } else {
            dialog.activity?.let { Router.getInstance().openGoddessInfo(it) }
        }
    }
}
