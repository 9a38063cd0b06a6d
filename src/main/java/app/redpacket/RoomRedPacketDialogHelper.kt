/*
 * Builds its form in code: three EditTexts stacked in a vertical LinearLayout inside a plain
 * AlertDialog. The host activity comes from the fragment manager's first fragment. On OK, the
 * three texts are posted exactly as typed, with no checks here, so empty fields go out as empty
 * strings. Each send uses a new Any() tag that nothing here keeps.
 */
package app.redpacket

import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.torvilin.TorviLinSendEvent

/**
 * Sending a red packet to a room (the room's red-packet button): its coins, how many parts and its
 * wish, sent to SEND_RED_PACKET_URL for the room (otherId); the answer comes as TorviLinSendEvent.
 */
object RoomRedPacketDialogHelper {
    fun show(fragmentManager: FragmentManager, roomId: String?) {
        // With no fragments, or a first fragment without an activity, the dialog is not shown.
        val activity = fragmentManager.fragments.firstOrNull()?.activity as FragmentActivity? ?: return
        // The hint order fixes the indices: 0 is the coins, 1 the count, 2 the wish.
        val fields = listOf("金币", "个数", "祝福语").mapIndexed { i, hint ->
            EditText(activity).apply {
                this.hint = hint
                // Only the first two fields get a number-only keyboard, with no sign or decimal
                // point.
                if (i < 2) inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        val form = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; fields.forEach { addView(it) } }
        AlertDialog.Builder(activity).setView(form).setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val request = JsonEventRequest(Any(), TorviLinSendEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.SEND_RED_PACKET_URL)
                // A null roomId is passed on as given.
                request.requestData.addPostData("otherId", roomId)
                request.requestData.addPostData("amount", fields[0].text.toString())
                request.requestData.addPostData("num", fields[1].text.toString())
                request.requestData.addPostData("title", fields[2].text.toString())
                request.enqueue()
            }.show()
    }
}
