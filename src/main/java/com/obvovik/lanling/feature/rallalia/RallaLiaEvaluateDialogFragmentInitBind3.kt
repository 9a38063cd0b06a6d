/*
 * Click handler that submits a GOOD evaluation for the User that a_2.a returns for the clicked
 * view, then hides the dialog's dislike view. With no User, nothing happens.
 */
package com.obvovik.lanling.feature.rallalia

import android.view.View
import android.widget.TextView

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.rallalia.datamodel.EvaluateEnum

import app.rallalia.ui.RallaLiaEvaluateDialogFragment as RallaLiaEvaluateDialog
import app.rallalia.analytics.RallaLiaAnalytics
import app.rallalia.request.RallaLiaRequests

class RallaLiaEvaluateDialogFragmentInitBind3(val videoEvalDialog: RallaLiaEvaluateDialog) : ((View) -> Unit) {
    override operator fun invoke(view: View) {
        val tag = a_2.a(view) as User?
        if (tag != null) {
            // The analytics call runs before the request is submitted, and both use GOOD.
            RallaLiaAnalytics.trackEvaluateRequest(EvaluateEnum.GOOD)
            // The request gets a fresh Any() as its first argument and the user's uid.
            RallaLiaRequests.submitEvaluation(Any(), tag.uid, EvaluateEnum.GOOD)
            (videoEvalDialog.findViewById(R.id.dislike) as TextView?)?.visibility = View.GONE
        }
    }
}
