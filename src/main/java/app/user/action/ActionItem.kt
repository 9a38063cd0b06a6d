/*
 * Maps an action code to the label and icon a user-action list shows for it, set once in the
 * constructor. Each known code picks its own pair; any other code, such as "report", gets label ""
 * and iconRes 0.
 */
package app.user.action

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import core.util.UrlUtil
import e1.a.a.k.d.d_2 as ViewItem

class ActionItem(val requestTag: Any, val action: String) : ViewItem {
    val label: String
    val iconRes: Int

    override fun getViewType() = 0

    init {
        // Both vals must be assigned in every branch, since Kotlin requires them set before init
        // ends; a new code needs a branch that sets both.
        when (action) {
            "follow" -> {
                label = a_2.h(R.string.family_room_user_bottom_dialog_action_follow)
                iconRes = R.drawable.family_room_user_action_follow_icon
            }
            "sendGift" -> {
                label = a_2.h(R.string.family_room_user_bottom_dialog_action_send_gift)
                iconRes = R.drawable.family_room_user_action_send_gift_icon
            }
            "inviteAuction" -> {
                // These two codes use literal labels and reuse the gift icon.
                label = "抱嘉宾上麦"
                iconRes = R.drawable.family_room_user_action_send_gift_icon
            }
            "kickOutAuction" -> {
                label = "抱嘉宾下麦"
                iconRes = R.drawable.family_room_user_action_send_gift_icon
            }
            "downSeat" -> {
                label = a_2.h(R.string.family_room_user_bottom_dialog_action_down_seat)
                iconRes = R.drawable.family_room_user_action_down_seat_icon
            }
            "chat" -> {
                label = a_2.h(R.string.family_room_user_bottom_dialog_action_chat)
                iconRes = R.drawable.family_room_user_action_chat_icon
            }
            else -> {
                label = ""
                iconRes = 0
                UrlUtil.blank()
            }
        }
    }
}
