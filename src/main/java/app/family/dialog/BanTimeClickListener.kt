/*
 * Maps the tapped row of ChatRoomBanDialog's duration list to a duration key and passes it, with
 * the dialog's context, uid and chatRoomId, to Router.openReport.
 */
package app.family.dialog

import android.content.DialogInterface
import app.track.ClickTracker
import com.obvovik.lanling.router.Router

class BanTimeClickListener(val dialog: ChatRoomBanDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        ClickTracker.trackDialogClick(dialogInterface, i)
        // Index order must match the item order in ChatRoomBanDialog; any other index yields an
        // empty key.
        val type = when (i) {
            0 -> "tenMinutes"
            1 -> "oneHour"
            2 -> "twelveHour"
            3 -> "oneDay"
            4 -> "sevenDays"
            5 -> "forever"
            else -> ""
        }
        Router.getInstance().openReport(dialog.context, "user", dialog.uid, "", "ChatRoom", "", true, dialog.chatRoomId, type)
    }
}
