package com.obvovik.lanling.feature.chat.fragment

import android.view.View
import androidx.fragment.app.DialogFragment

/** A dialog's close button: closes the dialog. */
class CloseClickAction(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
