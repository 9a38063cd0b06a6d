package app.redpacket

import android.app.AlertDialog
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.torvilin.TorviLinSendEvent

/**
 * Sending a red packet to a room (the room's red-packet button): its title, sent to
 * SEND_RED_PACKET_URL for the room (toOtherId); the answer comes as TorviLinSendEvent.
 */
object RoomRedPacketDialogHelper {
    fun show(fragmentManager: FragmentManager, roomId: String?) {
        val activity = fragmentManager.fragments.firstOrNull()?.activity as FragmentActivity? ?: return
        val title = EditText(activity)
        AlertDialog.Builder(activity).setView(title).setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val request = JsonEventRequest(Any(), TorviLinSendEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.SEND_RED_PACKET_URL)
                request.requestData.addPostData("toOtherId", roomId)
                request.requestData.addPostData("title", title.text.toString())
                request.enqueue()
            }.show()
    }
}
