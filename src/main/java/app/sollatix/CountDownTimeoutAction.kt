/*
 * An Action that sets the dialog's count_down text to 0 and reports a refusal for the caller's
 * uid. It then passes the timeout strings to d.g.a.a.a_2.a, calls the dialog's j(), and finally
 * hands a VideoCallRefuseSollatix to the uc a_2.a.
 */
package app.sollatix

import android.widget.TextView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.videocall.data.VideoCallRefuseSollatix
import io.reactivex.functions.Action

class CountDownTimeoutAction : Action {
    private var dialog: SollatixAnswerDialog? = null

    constructor(dialog: SollatixAnswerDialog) {
        this@CountDownTimeoutAction.dialog = dialog
    }

    override fun run() {
        val textView = dialog!!.requireView().findViewById<TextView>(R.id.count_down)
        textView.text = "0"
        val uid = SollatixAnswerDialog.callParams?.fromUser?.uid
        // Only the refusal report depends on the uid. The steps after it still run when
        // callParams, fromUser or uid is null.
        if (uid != null) {
            SollatixAnswerDialog.reportRefuse(dialog!!, uid)
        }
        d.g.a.a.a_2.a("timeout", "result", "video_greeting_pop_up_click", "result", "timeout")
        dialog!!.j()
        com.uc.webview.export.internal.utility.a_2.a(VideoCallRefuseSollatix(null), null, null, 6)
    }
}
