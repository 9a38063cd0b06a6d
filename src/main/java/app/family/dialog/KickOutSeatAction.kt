/*
 * A dialog action that takes a user off a seat in the family room after a confirmation dialog. It
 * does this by sending a request whose reply is tied to KickOutSeatEvent. The dialog is hosted by
 * the current activity's fragment manager, and nothing is sent until its primary button is
 * pressed.
 */
package app.family.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.family.room.KickOutSeatEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.user.action.DialogAction
import app.font.ApiUrls
import shared.util.CheckedCalls

/**
 * 踢下座位
 */
class KickOutSeatAction(
    private val requestTag: Any,
    context: Context,
    private val familyId: String,
    private val userId: String
) : DialogAction(context) {
    override fun getTitle(): CharSequence = context.getString(R.string.family_room_user_bottom_dialog_action_kick_out_seat)

    override fun performAction() {
        // Returns without a dialog or a request when the current activity is missing or is not a
        // FragmentActivity.
        val activity = CheckedCalls.currentActivity("App.getInstance()") as? FragmentActivity ?: return
        val supportFragmentManager = activity.supportFragmentManager
        val dialogTitle = context.getString(R.string.family_room_user_bottom_dialog_more_action_kick_out_seat_dialog_title)
        LanLingNormalDialog.show(supportFragmentManager, "", dialogTitle, CheckedCalls.checkedString(dialogTitle, "context.getString(R.stri\u2026ck_out_seat_dialog_title)", R.string.action_cancel, "AppContext.getString(R.string.action_cancel)"), a_2.h(R.string.action_confirm), object : LanLingNormalDialog.DialogActionListenerAdapter() {
            override fun onPrimaryClick() {
                val request = CheckedCalls.newCheckedRequest(requestTag, "requestTag", familyId, "familyId", userId, "userId", requestTag, KickOutSeatEvent::class.java)
                val requestData = request.requestData
                // The URL and query data are set before enqueue, so the request goes to the seat
                // kick-out endpoint with familyId and userId as its parameters.
                requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_KICK_OUT_SEAT)
                requestData.addQueryData("familyId", familyId)
                requestData.addQueryData("userId", userId)
                request.enqueue()
            }
        })
    }
}
