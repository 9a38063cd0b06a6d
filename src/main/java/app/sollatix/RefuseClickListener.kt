/*
 * Refuse-button handler. It hands the view to d.k.a.k.a_2.a and reports a refusal when the
 * caller's uid is known. Then it passes the failure strings to d.g.a.a.a_2.a, calls the dialog's
 * j(), and finally hands a VideoCallRefuseSollatix to the uc a_2.a.
 */
package app.sollatix

import android.view.View
import com.obvovik.lanling.feature.videocall.data.VideoCallRefuseSollatix

class RefuseClickListener : View.OnClickListener {
    private var dialog: SollatixAnswerDialog? = null

    constructor(dialog: SollatixAnswerDialog) {
        this@RefuseClickListener.dialog = dialog
    }

    override fun onClick(v: View) {
        d.k.a.k.a_2.a(v)
        val uid = SollatixAnswerDialog.callParams?.fromUser?.uid
        // The report is sent before j() runs, while the dialog is still available to reportRefuse.
        if (uid != null) {
            SollatixAnswerDialog.reportRefuse(dialog!!, uid)
        }
        d.g.a.a.a_2.a("failure", "result", "video_greeting_pop_up_click", "result", "failure")
        dialog!!.j()
        com.uc.webview.export.internal.utility.a_2.a(VideoCallRefuseSollatix(null), null, null, 6)
    }
}
