/*
 * Offers a menu action that asks for confirmation in a dialog on the current top activity, then
 * sends one request moving a user off or onto a live-room seat. The action string picks both the
 * dialog wording and the value sent to the server.
 */
package app.live.room.ui

import android.content.Context
import app.font.ApiUrls
import androidx.fragment.app.FragmentActivity
import app.user.action.DialogAction
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.live.LiveOperateUserVoiceBan
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class SeatActionItem(
    private val requestTag: Any,
    context: Context,
    private val roomId: String,
    private val userId: String,
    val action: String
) : DialogAction(context) {
    /**
     * Only the exact value kickOutSeat gets the off-seat title; every other action string,
     * including unexpected ones, shows the on-seat title.
     */
    override fun getTitle(): CharSequence = if (action == "kickOutSeat") "抱下麦" else "抱上麦"

    override fun performAction() {
        (App.getInstance().topActivity as? FragmentActivity)?.let {
            LanLingNormalDialog.show(it.supportFragmentManager, title = "", content = if (action == "kickOutSeat") "确定将ta抱下麦？" else "确定将ta抱上麦？",
                secondaryText = a_2.h(R.string.action_cancel), primaryText = a_2.h(R.string.action_confirm),
                listener = object : LanLingNormalDialog.DialogActionListenerAdapter() {
                    override fun onPrimaryClick() {
                        // Ask the server to move the user on or off the seat
                        val request = JsonEventRequest(requestTag, LiveOperateUserVoiceBan::class.java)
                        val requestData = request.requestData
                        // Both directions use the same endpoint; only the action query value
                        // differs between them, and it is passed through unchanged.
                        requestData.setRequestUrl(ApiUrls.LIVE_OPERATE_USER_VOICE_BAN)
                        requestData.addQueryData("liveId", roomId)
                        requestData.addQueryData("userId", userId)
                        requestData.addQueryData("action", action)
                        // Nothing in this class waits for or reads the result of the queued
                        // request.
                        request.enqueue()
                    }
                })
        }
    }
}
