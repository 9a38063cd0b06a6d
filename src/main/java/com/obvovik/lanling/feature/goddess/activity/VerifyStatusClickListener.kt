/*
 * On each tap, shows the verification prompt. Its confirm button goes to ApplyClickListener and
 * its cancel button to CancelClickListener, both tied to the same activity.
 */
package com.obvovik.lanling.feature.goddess.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.goddess.apply.ApplyClickListener
import app.goddess.apply.CancelClickListener
import app.goddess.apply.GoddessApplyActivity
import com.tangyu.yutian.R

/** The unverified condition: a dialog whose confirm opens face verification (ApplyClickListener). */
class VerifyStatusClickListener(private val activity: GoddessApplyActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // A new dialog is built on each tap.
        AlertDialog.Builder(activity)
            .setMessage(R.string.goddess_apply_verify_dialog_message)
            .setPositiveButton(R.string.goddess_apply_verify_dialog_positive, ApplyClickListener(activity))
            .setNegativeButton(R.string.goddess_apply_verify_dialog_negative, CancelClickListener)
            .show()
    }
}
