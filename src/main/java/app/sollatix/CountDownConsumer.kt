/*
 * Updates the dialog's count_down text on each emitted tick. A tick n shows 20 - n, so tick 0
 * shows 20, tick 5 shows 15 and tick 20 shows 0.
 */
package app.sollatix

import android.widget.TextView
import com.obvovik.lanling.R
import d.g.a.a.a_2
import io.reactivex.functions.Consumer as g

class CountDownConsumer : g<Long> {
    private var dialog: SollatixAnswerDialog? = null

    constructor(dialog: SollatixAnswerDialog) {
        this@CountDownConsumer.dialog = dialog
    }

    override fun accept(aLong: Long) {
        val textView = dialog!!.requireView().findViewById<TextView>(R.id.count_down)
        val c = 20 - aLong
        textView.text = c.toString()
        // Only tick 20 passes the timeout strings to d.g.a.a.a_2.a and reports a refusal. The
        // refusal report is skipped when the caller's uid is null.
        if (aLong == 20L) {
            a_2.a("timeout", "result", "video_greeting_pop_up_click", "result", "timeout")
            val uid = SollatixAnswerDialog.callParams?.fromUser?.uid
            if (uid != null) {
                SollatixAnswerDialog.reportRefuse(dialog!!, uid)
            }
        }
    }
}
