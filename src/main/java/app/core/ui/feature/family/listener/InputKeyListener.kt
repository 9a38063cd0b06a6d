/*
 * Makes the delete key remove a mention as one unit, and keeps the presenter's mentionedUsers list
 * in step with the text.
 */
package app.core.ui.feature.family.listener

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/** Delete right after a mention ("@name ") removes the whole mention and its user. */
class InputKeyListener(private val controller: FamilyViewController) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves every other key, and delete's key-up, to the input's normal
        // handling.
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN) return false
        val editText = v as? EditText ?: return false
        val editable = editText.text ?: return false
        val end = editText.selectionStart
        if (end < 0) return false
        val before = editable.subSequence(0, end).toString()
        val users = controller.chatPresenter.mentionedUsers
        val user = users.firstOrNull { before.endsWith("@" + it.name + " ") } ?: return false
        users.remove(user)
        // Removes the name plus the "@" and the trailing space. For "hi @Ann " with the cursor at
        // 8, it deletes from 8-3-2=3 to 8, leaving "hi ".
        editable.delete(end - user.name.length - 2, end)
        return true
    }
}
