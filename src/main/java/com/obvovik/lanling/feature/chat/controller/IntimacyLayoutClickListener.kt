package com.obvovik.lanling.feature.chat.controller

import android.os.Bundle
import android.view.View
import app.chat.dialog.IntimacyDialogFragment
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy

/**
 * The intimacy bar opens the intimacy dialog with the peer and the intimacy kept as the bar's tag
 * (updateIntimacy stores it); without either nothing opens.
 */
class IntimacyLayoutClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = controller.chatIntent?.user ?: return
        val intimacy = com.uc.webview.export.internal.utility.a_2.a<Intimacy>(view) ?: return
        val dialog = IntimacyDialogFragment()
        dialog.arguments = Bundle().apply {
            putSerializable("key_intimacy", intimacy)
            putSerializable("key_user", user)
        }
        dialog.show(controller.activity.supportFragmentManager, IntimacyDialogFragment.TAG)
    }
}
