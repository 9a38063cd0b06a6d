/*
 * Shows the same ban-duration picker as BanUserDialog, but the chosen row goes to
 * BanTimeClickListener, which reads chatRoomId and uid from this instance and opens the report
 * flow instead of sending a request.
 */
package app.family.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.base.AppContext
import app.user.action.DialogAction
import com.tangyu.yutian.R

class ChatRoomBanDialog(
        val requestTag: Any,
        context: Context,
        val chatRoomId: String,
        val uid: String) : DialogAction(context) {

    override fun getTitle(): CharSequence = context.getString(R.string.family_action_ban)

    override fun performAction() {
        // Positions 0 to 5 are mapped to duration keys in BanTimeClickListener, so reorder both
        // together.
        val items = arrayOf(
                AppContext.getString(R.string.family_ban_user_time_10_minute),
                AppContext.getString(R.string.family_ban_user_time_1_hour),
                AppContext.getString(R.string.family_ban_user_time_12_hour),
                AppContext.getString(R.string.family_ban_user_time_1_day),
                AppContext.getString(R.string.family_ban_user_time_7_day),
                AppContext.getString(R.string.family_ban_user_time_forever))
        AlertDialog.Builder(context).setItems(items, BanTimeClickListener(this)).show()
    }

}
