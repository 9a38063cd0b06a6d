/*
 * Fills in the location-permission settings dialog once its view exists, setting the title,
 * message and both button labels from a_2.h lookups. The positive button goes to the shared
 * singleton that opens app settings, while the negative button records the click and closes the
 * dialog.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.main.module.ui.dialog.CommonDialogFragment
import app.track.ClickTracker
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

/**
 * The dialog is held so that the cancel button closes this exact instance rather than some other
 * dialog.
 */
class MainFateWrapperControllerPermissionDialogContent(private val dialog: CommonDialogFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        it.findViewById<TextView>(R.id.head1).text =
            a_2.h(com.tangyu.yutian.R.string.fate_permission_setting_dialog_title)
        it.findViewById<TextView>(R.id.content).text =
            a_2.h(com.tangyu.yutian.R.string.fate_permission_setting_dialog_message)
        it.findViewById<Button>(R.id.buttonPositive).text =
            a_2.h(com.tangyu.yutian.R.string.fate_permission_setting_dialog_positive_button)
        // One shared listener object is reused for every dialog, since it keeps no state.
        it.findViewById<Button>(R.id.buttonPositive).setOnClickListener(
            MainFateWrapperControllerPositiveClickListener
        )
        it.findViewById<Button>(R.id.buttonNegative).text =
            a_2.h(com.tangyu.yutian.R.string.action_cancel)
        // Cancel tracks the click before dismissing, so the event is recorded even though the
        // dialog goes away.
        it.findViewById<Button>(R.id.buttonNegative).setOnClickListener {
            ClickTracker.trackClick(it)
            dialog.dismissSafely()
        }
    }
}
