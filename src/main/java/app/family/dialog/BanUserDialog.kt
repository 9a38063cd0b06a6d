/*
 * Shows a ban-duration picker for one user in one chat; the chosen row is handled by
 * BanUserClickListener, which reads requestTag, chatId and uid back from this dialog.
 */
package app.family.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.base.AppContext
import app.user.action.DialogAction
import com.tangyu.yutian.R

class BanUserDialog(
        val requestTag: Any,
        context: Context,
        val chatId: String,
        val uid: String) : DialogAction(context) {

    override fun getTitle(): CharSequence = context.getString(R.string.family_action_ban)

    override fun performAction() {
        // These six entries must stay in this order, because the listener maps positions 0 to 5 to
        // fixed duration keys.
        val items = arrayOf(
                AppContext.getString(R.string.family_ban_user_time_10_minute),
                AppContext.getString(R.string.family_ban_user_time_1_hour),
                AppContext.getString(R.string.family_ban_user_time_12_hour),
                AppContext.getString(R.string.family_ban_user_time_1_day),
                AppContext.getString(R.string.family_ban_user_time_7_day),
                AppContext.getString(R.string.family_ban_user_time_forever))
        AlertDialog.Builder(context).setItems(items, BanUserClickListener(this)).show()
    }

}
