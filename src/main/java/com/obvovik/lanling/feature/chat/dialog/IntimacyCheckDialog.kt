/*
 * Shows an alert with the server's title and content when an intimacy check refuses an action.
 * show packs the DialogContent, user and where into the fragment's arguments, and onCreateDialog
 * rebuilds the alert from the DialogContent alone, so the dialog must be opened through show.
 */
package com.obvovik.lanling.feature.chat.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.model.intimacy.DialogContent

/**
 * Tells why the intimacy with user does not allow the action where yet: the server's title and
 * content.
 */
class IntimacyCheckDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment has no arguments, and the cast fails when
        // KEY_DIALOG holds anything but a DialogContent.
        val content = requireArguments().getSerializable(KEY_DIALOG) as DialogContent
        return AlertDialog.Builder(requireContext())
            .setTitle(content.title)
            .setMessage(content.content)
            .setPositiveButton("知道了", null)
            .create()
    }

    companion object {
        const val TAG = "IntimacyCheckDialog"
        const val KEY_DIALOG = "dialog"

        @JvmStatic
        fun show(manager: FragmentManager, dialog: DialogContent, user: User, where: String) {
            // The arguments bundle is kept across re-creation, so the dialog can rebuild from it
            // after a configuration change.
            val fragment = IntimacyCheckDialog()
            fragment.arguments = Bundle().apply {
                putSerializable(KEY_DIALOG, dialog)
                putSerializable("key_user", user)
                putString("where", where)
            }
            fragment.show(manager, TAG)
        }
    }
}
