/*
 * Click handler with the same steps as RallaLiaEvaluateDialogFragmentInitBind1: it passes the
 * close-click key through a_2, then dismisses the dialog.
 */
package com.obvovik.lanling.feature.rallalia

import android.view.View

import com.uc.webview.export.internal.utility.a_2

import app.rallalia.ui.RallaLiaEvaluateDialogFragment as RallaLiaEvaluateDialog

class RallaLiaEvaluateDialogFragmentInitBind5(val videoEvalDialog: RallaLiaEvaluateDialog) : ((View) -> Unit) {
    override operator fun invoke(view: View) {
        a_2.a(a_2.h("video_match_evaluate_dialog_close_click"))
        videoEvalDialog.dismissDialog()
    }
}
