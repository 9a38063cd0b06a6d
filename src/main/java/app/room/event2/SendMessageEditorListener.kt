/*
 * Sends the room chat input when the keyboard's send action fires.
 */
package app.room.event2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.room.message.RoomEventTracker
import app.base.user.UserData
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.room.controller.RoomViewController

class SendMessageEditorListener(private val controller: RoomViewController) : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    // Only IME_ACTION_SEND is handled here. Any other action returns false, so the default editor
    // behaviour still runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      val key = controller.viewBinding.editTextview.text.toString()
      // Empty or whitespace-only input sends nothing, but the field is still reset below.
      if (key.isNotEmpty() && !key.isBlank()) {
        val roomId = controller.roomId
        val uid = UserData.getInstance().uid
        // Builds an object from a_2.h with a fixed name, adds room_id and uid, and hands it to
        // a_2.a before the text message is sent.
        val trackEvent = a_2.h("av_room_send_message")
        a_2.a(trackEvent, "room_id", roomId)
        a_2.a(trackEvent, "uid", uid)
        a_2.a(trackEvent)
        RoomEventTracker.create().apply {
          type = "text"
          content = key
          send()
        }
      }
      // Runs whether or not a message was sent. The edit text is passed to l1.b.a.d.e.a, then
      // emptied and unfocused, and returning true marks the action as consumed.
      l1.b.a.d.e.a(controller.viewBinding.editTextview)
      controller.viewBinding.editTextview.text.clear()
      controller.viewBinding.editTextview.clearFocus()
      return true
    }
    return false
  }
}
