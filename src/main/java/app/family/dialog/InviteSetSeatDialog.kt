/*
 * Offers an invite-to-seat action for one user in a family. performAction shows a confirm dialog
 * on the current activity, provided it is a FragmentActivity; otherwise nothing happens. Only the
 * primary button builds a JsonEventRequest to FAMILY_INVITE_SET_SEAT with familyId and userId as
 * query values and enqueues it, typed with InviteSetSeatEvent and tagged with the requestTag
 * passed in.
 */
package app.family.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.app.App
import app.base.AppContext
import com.tangyu.yutian.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.room.InviteSetSeatEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls
import app.user.action.DialogAction

class InviteSetSeatDialog(
        val requestTag: Any,
        context: Context,
        val familyId: String,
        val userId: String) : DialogAction(context) {

    override fun getTitle(): CharSequence = context.getString(R.string.family_room_user_bottom_dialog_action_invite_up_seat)

    override fun performAction() {
        (App.getInstance().currentActivity() as? FragmentActivity)?.run {
            // The title is empty; the question comes from a string resource, while the button
            // labels are read through AppContext.
            LanLingNormalDialog.show(
                    fragmentManager = supportFragmentManager,
                    title = "",
                    content = context.getString(R.string.family_room_user_bottom_dialog_more_action_invite_set_seat_dialog_title),
                    primaryText = AppContext.getString(R.string.action_confirm),
                    secondaryText = AppContext.getString(R.string.action_cancel),
                    listener = object : LanLingNormalDialog.DialogActionListenerAdapter() {
                        override fun onPrimaryClick() {
                            // Each confirm click builds and enqueues its own request; nothing is
                            // sent before it.
                            JsonEventRequest(requestTag, InviteSetSeatEvent::class.java).apply {
                                requestData.apply {
                                    requestUrl = ApiUrls.FAMILY_INVITE_SET_SEAT
                                    addQueryData("familyId", familyId)
                                    addQueryData("userId", userId)
                                }
                                enqueue()
                            }
                        }
                    }
            )
        }
    }
}
