/*
 * Turns an action key into a list item carrying a label string and a drawable resource id. The
 * init block picks both once, at construction, from the initial action. atMode changes only the
 * label of the atUser entry, and unknown keys give an empty label and icon 0.
 */
package app.family.useraction

import app.base.AppContext
import e1.a.a.k.d.d_2 as ListItem
import ext.analytics.common.util.StringUtil
import com.tangyu.yutian.R

class FamilyUserAction(
        val requestTag: Any,
        var action: String,
        val atMode: Boolean
) : ListItem {

    var label: String
    var iconRes: Int

    init {
        when (action) {
            "atUser" -> {
                // For example, action "atUser" with atMode true takes the at_man string, and with
                // atMode false the at string.
                label = if (atMode) {
                    AppContext.getString(R.string.family_room_user_bottom_dialog_action_at_man)
                } else {
                    AppContext.getString(R.string.family_room_user_bottom_dialog_action_at)
                }
                iconRes = R.drawable.ic_user_bottom_at

            }
            "follow" -> {
                label = AppContext.getString(R.string.family_room_user_bottom_dialog_action_follow)
                iconRes = R.drawable.family_room_user_action_follow_icon
            }
            "chat" -> {
                label = AppContext.getString(R.string.family_room_user_bottom_dialog_action_chat)
                iconRes = R.drawable.family_room_user_action_chat_icon
            }
            "sendGift" -> {
                label = AppContext.getString(R.string.family_room_user_bottom_dialog_action_send_gift)
                iconRes = R.drawable.family_room_user_action_send_gift_icon
            }
            "downSeat" -> {
                label = AppContext.getString(R.string.family_room_user_bottom_dialog_action_down_seat)
                iconRes = R.drawable.family_room_user_action_down_seat_icon
            }
            else -> {
                StringUtil.blank()
                iconRes = 0
                label = ""
            }
        }

    }

    override fun getViewType(): Int = 0
}
