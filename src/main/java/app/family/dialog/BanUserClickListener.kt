/*
 * Turns a tap in BanUserDialog's duration list into a ban request: the row index picks a duration
 * key, and the dialog supplies the request tag, chat id and user id.
 */
package app.family.dialog

import android.content.DialogInterface
import app.font.ApiUrls
import app.track.ClickTracker
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.ChatRoomBanUserEvent

class BanUserClickListener(val dialog: BanUserDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        ClickTracker.trackDialogClick(dialogInterface, i)
        // Rows 0 to 5 follow the item order in BanUserDialog.performAction; an unexpected index
        // still sends the request, with an empty type.
        val type = when (i) {
            0 -> "tenMinutes"
            1 -> "oneHour"
            2 -> "twelveHour"
            3 -> "oneDay"
            4 -> "sevenDays"
            5 -> "forever"
            else -> ""
        }
        val requestTag = dialog.requestTag
        val chatId = dialog.chatId
        val uid = dialog.uid
        JsonEventRequest(requestTag, ChatRoomBanUserEvent::class.java).apply {
            requestData.apply {
                requestUrl = ApiUrls.FAMILY_BAN_USER
                addQueryData("type", type)
                addQueryData("chatId", chatId)
                addQueryData("uid", uid)
            }
            enqueue()
        }
    }

}
