/*
 * A dialog action that removes a user from a family, but only after a confirmation in a
 * LanLingNormalDialog shown on the current activity. The title comes from a string resource, and
 * FamilyData sends the request itself.
 */
package app.family.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.user.action.DialogAction
import shared.util.CheckedCalls

/**
 * 踢出家族
 */
class KickOutFamilyAction(
    private val requestTag: Any,
    context: Context,
    private val familyId: String,
    private val chatId: String,
    private val userId: String
) : DialogAction(context) {
    override fun getTitle(): CharSequence = context.getString(R.string.family_room_user_bottom_dialog_action_kick_out_family)

    override fun performAction() {
        // Without a current FragmentActivity there is no fragment manager to host the dialog, so
        // the action does nothing.
        val activity = CheckedCalls.currentActivity("App.getInstance()") as? FragmentActivity ?: return
        val supportFragmentManager = activity.supportFragmentManager
        LanLingNormalDialog.show(supportFragmentManager, "", "确定移出家族？", CheckedCalls.checkedString(supportFragmentManager, "it.supportFragmentManager", R.string.action_cancel, "AppContext.getString(R.string.action_cancel)"), a_2.h(R.string.action_confirm), object : LanLingNormalDialog.DialogActionListenerAdapter() {
            override fun onPrimaryClick() {
                // Only the primary button triggers the kick, and it passes the tag, family, chat
                // and user ids as held.
                FamilyData.kickUserOutOfFamily(requestTag, familyId, chatId, userId)
            }
        })
    }
}
