/*
 * Handles the chat input's keyboard send action for a live room. On IME_ACTION_SEND it reads the
 * text and, if it is not blank, sends it to the messenger's room and logs the send. It then hides
 * the keyboard and clears and unfocuses the input. Any other action returns false, so it is not
 * consumed.
 */
package app.live.room.click

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.base.user.UserData
import app.chat.ChatToken
import app.chat.send.MessageSender
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.live.fragment.LiveBottomInputFragment
import l1.b.a.d.e

internal class ChatInputEditorListener(private val fragment: LiveBottomInputFragment): TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, action: Int, keyEvent: KeyEvent?): Boolean {
        return when (action) {
            EditorInfo.IME_ACTION_SEND -> {
                val binding = fragment.viewBinding
                val msgContent = binding.etInput.text.toString()
                // Whitespace-only text such as "   " is not sent but still falls through to the
                // clearing below.
                if (msgContent.isNotEmpty() && !msgContent.isBlank()) {
                    val messenger = fragment.messenger
                    val liveType = fragment.liveType
                    // This returns early from the listener, so the input is neither cleared nor
                    // unfocused.
                    if (!messenger.enabled) {
                        return true
                    }
                    val sender = MessageSender.create(ChatToken.forChatId(messenger.imRoomId), messenger.from)
                    sender.type = 1000
                    sender.content = msgContent
                    sender.liveRoom = true
                    sender.send()
                    // Logging runs only after send() has been called, and only for non-blank text.
                    trackAnalytics(messenger.imRoomId, liveType)
                }
                // hide the soft keyboard
                e.a(binding.etInput)

                // Clearing runs on every send action except a disabled messenger, so a blank entry
                // is also wiped.
                binding.etInput.text.clear()
                binding.etInput.clearFocus()
                true
            }
            else -> false
        }
    }

    private fun trackAnalytics(chatRoomId: String, liveType: String?) {
        val event = a_2.h("av_studio_send_message")
        a_2.a(event, "studio_id", chatRoomId)
        // A null liveType or "ROOM_TYPE_STUDIO" gives "studio"; any other value gives "dating".
        val studioType = if (liveType != null && liveType != "ROOM_TYPE_STUDIO") "dating" else "studio"
        // The value from a_2.h gets three key-value pairs and is then passed to a_2.a on its own.
        a_2.a(event, "studio_type", studioType)
        a_2.a(event, "uid", UserData.getInstance().uid)
        a_2.a(event)
    }
}
