/*
 * On click, sends one batch request for the uids of the selected adapter items, together with the
 * text in the extraString field and dialog.lock. If there are no items, it calls j() on the dialog
 * instead, and only when the dialog is not detached.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import android.widget.EditText
import app.sollatix.request.SollatixRequests
import app.sollatix.QuickSollatixDialogFragment
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.sollatix.model.QuickSollatixUserItem

class SendBatchClickListener(private val dialog: QuickSollatixDialogFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        val items = dialog.adapter.items
        // Null and empty lists are treated alike: no request is sent.
        if (items == null || items.isEmpty()) {
            if (!dialog.isDetached) {
                dialog.j()
            }
            return
        }
        // uids of the selected users
        val selectedUsers = a_2.a(dialog.adapter.items, {
            (it as QuickSollatixUserItem).selected
        }, {
            (it as QuickSollatixUserItem).user.uid
        })
        val extraString = (dialog.findCachedView(R.id.extraString) as EditText).text.toString()
        SollatixRequests.sender.requestBatch(dialog.lock, selectedUsers, extraString, null)
    }
}
