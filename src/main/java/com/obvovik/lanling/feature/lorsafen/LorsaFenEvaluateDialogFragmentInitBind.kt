package com.obvovik.lanling.feature.lorsafen

import android.view.View
import app.lorsafen.LorsaFenEvaluateDialog
import app.lorsafen.LorsaFenReportDialog
import app.lorsafen.request.LorsaFenRequests
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.event.lorsafen.LorsaFenContinueMatchEvent
import com.obvovik.lanling.feature.lorsafen.datamodel.EvaluateEnum
import com.uc.webview.export.internal.utility.a_2

/** The voice-match rating dialog's taps, as the video match's dialog has them. */
class LorsaFenEvaluateDialogFragmentInitBind1(val dialog: LorsaFenEvaluateDialog) : (View) -> Unit {
    override fun invoke(view: View) = dialog.dismissDialog()
}

/** Dislike: the rating of the partner that the button holds goes to the server; like goes. */
class LorsaFenEvaluateDialogFragmentInitBind2(val dialog: LorsaFenEvaluateDialog) : (View) -> Unit {
    override fun invoke(view: View) = evaluate(dialog, view, EvaluateEnum.BAD, R.id.like)
}

/** Like: the rating goes to the server; dislike goes. */
class LorsaFenEvaluateDialogFragmentInitBind3(val dialog: LorsaFenEvaluateDialog) : (View) -> Unit {
    override fun invoke(view: View) = evaluate(dialog, view, EvaluateEnum.GOOD, R.id.dislike)
}

private fun evaluate(dialog: LorsaFenEvaluateDialog, view: View, evaluate: EvaluateEnum, other: Int) {
    val user = a_2.a(view) as User? ?: return
    LorsaFenRequests.submitEvaluate(Any(), user.uid, evaluate)
    dialog.view?.findViewById<View>(other)?.visibility = View.GONE
}

/** Continue matching: the fate tab asks for the entry again and opens the waiting screen. */
class LorsaFenEvaluateDialogFragmentInitBind4(val dialog: LorsaFenEvaluateDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        LorsaFenContinueMatchEvent().post()
        dialog.dismissDialog()
    }
}

class LorsaFenEvaluateDialogFragmentInitBind5(val dialog: LorsaFenEvaluateDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        a_2.a(a_2.h("voice_match_evaluate_dialog_give_up_click"))
        dialog.dismissDialog()
    }
}

/** Report now: the voice-match report dialog for the partner. */
class LorsaFenEvaluateDialogFragmentInitBind6(val dialog: LorsaFenEvaluateDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = dialog.arguments?.getSerializable("key_user") as? User ?: return
        LorsaFenReportDialog.showReportDialog(dialog.parentFragmentManager, user.uid, "voice_match_evaluate")
    }
}
