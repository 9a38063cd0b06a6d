package com.obvovik.lanling.feature.chat.controller

import android.view.KeyEvent
import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * Delete right after a mention ("@name ") removes the whole mention and drops its user from the
 * presenter's selected users; any other key goes to the input as usual.
 */
class EditTextKeyListener(private val controller: ChatViewController) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN) return false
        val editText = controller.activity.edit_text
        val editable = editText.text ?: return false
        val end = editText.selectionStart
        if (end < 0) return false
        val before = editable.subSequence(0, end).toString()
        val users = controller.presenter.selectedUsers
        val user = users.firstOrNull { before.endsWith("@" + it.getName() + " ") } ?: return false
        users.remove(user)
        editable.delete(end - user.getName().length - 2, end)
        return true
    }
}
