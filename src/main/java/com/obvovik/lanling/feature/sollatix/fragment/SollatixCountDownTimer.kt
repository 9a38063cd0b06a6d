/*
 * Countdown bound to a not-access dialog. Each tick stores the remaining milliseconds in the
 * dialog's timestamp and shows a_2.a of that value in its time view. When finished, it calls j()
 * on the dialog.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.os.CountDownTimer
import android.widget.TextView
import app.sollatix.SollatixNotAccessDialog
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class SollatixCountDownTimer(val fragment: SollatixNotAccessDialog, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        fragment.j()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Stored first so the text below reads this tick's value. For example, 5000 ms at 1000 ms
        // gives about 5000, 4000 and so on.
        fragment.timestamp = millisUntilFinished
        a_2.a(fragment) {
            val timeView = fragment.getCachedView(R.id.time) as TextView?
            timeView!!.text = a_2.a(fragment.timestamp)
        }
    }
}
