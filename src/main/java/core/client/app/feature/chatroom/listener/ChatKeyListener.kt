package core.client.app.feature.chatroom.listener

import android.view.KeyEvent
import android.view.View

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/**
 * Delete right after a mention ("@name ") removes the whole mention and drops its user from the
 * message's mentions; any other key goes to the input as usual.
 */
class ChatKeyListener(private val controller: ChatRoomViewController) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN) return false
        val editable = controller.mViewBinding.editText.text ?: return false
        val end = controller.mViewBinding.editText.selectionStart
        val before = editable.subSequence(0, end).toString()
        val user = controller.mentionController.mentionUsers.firstOrNull { before.endsWith("@" + it.name + " ") } ?: return false
        controller.mentionController.mentionUsers.remove(user)
        editable.delete(end - user.name.length - 2, end)
        return true
    }
}
