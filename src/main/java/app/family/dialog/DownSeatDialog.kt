/*
 * Asks for confirmation and, when it is given, posts a RoomDownSeatActionClickEvent for the
 * family. The prompt is shown through LanLingNormalDialog on the current activity's fragment
 * manager; if there is no current activity or it is not a FragmentActivity, nothing is shown.
 */
package app.family.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.app.App
import app.base.AppContext
import com.tangyu.yutian.R
import com.obvovik.lanling.event.room.action.RoomDownSeatActionClickEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.user.action.DialogAction

class DownSeatDialog(context: Context, val familyId: String) : DialogAction(context) {
    override fun getTitle(): CharSequence = context.getString(R.string.family_room_user_bottom_dialog_action_down_seat)


    override fun performAction() {
        (App.getInstance().currentActivity() as? FragmentActivity)?.apply {
            this@DownSeatDialog.apply {
                // The prompt text is a fixed literal rather than a string resource, and the title
                // is left empty.
                LanLingNormalDialog.show(
                        fragmentManager = supportFragmentManager,
                        title = "",
                        content = "确认下麦旁听？",
                        primaryText = AppContext.getString(R.string.action_confirm),
                        secondaryText = AppContext.getString(R.string.action_cancel),
                        listener = object : LanLingNormalDialog.DialogActionListenerAdapter() {
                            // Only the primary button is handled here; the event carries the
                            // familyId given at construction.
                            override fun onPrimaryClick() {
                                RoomDownSeatActionClickEvent(familyId).post()
                            }
                        }
                )
            }
        }
    }
}
