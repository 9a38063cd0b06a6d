/*
 * Click handler that posts a new RallaLiaContinueMatchEvent and only then dismisses the evaluate
 * dialog.
 */
package com.obvovik.lanling.feature.rallalia

import android.view.View

import com.obvovik.lanling.event.rallalia.RallaLiaContinueMatchEvent

import app.rallalia.ui.RallaLiaEvaluateDialogFragment as RallaLiaEvaluateDialog

class RallaLiaEvaluateDialogFragmentInitBind4(val videoEvalDialog: RallaLiaEvaluateDialog) : ((View) -> Unit) {
    override operator fun invoke(view: View) {
        RallaLiaContinueMatchEvent().post()
        videoEvalDialog.dismissDialog()
    }
}
