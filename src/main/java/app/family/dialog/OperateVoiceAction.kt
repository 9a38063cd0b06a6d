/*
 * A dialog action that turns a user's voice in a family room on or off, as its type selects, by
 * enqueuing a request tied to OperateUserVoiceEvent. Unlike the kick actions, it sends at once
 * with no confirmation dialog.
 */
package app.family.dialog

import android.content.Context
import com.tangyu.yutian.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.room.OperateUserVoiceEvent
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import app.user.action.DialogAction
import app.font.ApiUrls

class OperateVoiceAction(private val requestTag: Any, context: Context, private val familyId: String, private val userId: String, private val type: AbstractActionFactory.OperateVoiceTypeEnum) : DialogAction(context) {

    /**
     * DISABLE shows the disable title, and every other type shows the enable title.
     */
    override fun getTitle(): CharSequence = context.getString(if (type == AbstractActionFactory.OperateVoiceTypeEnum.DISABLE) R.string.family_room_more_action_disable_user_voice else R.string.family_room_more_action_enable_user_voice)

    override fun performAction() {
        val request = JsonEventRequest(requestTag, OperateUserVoiceEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_OPERATE_USER_VOICE)
        requestData.addQueryData("userId", userId)
        requestData.addQueryData("familyId", familyId)
        // Sent as a query parameter next to the user and family ids.
        requestData.addQueryData("type", type.value)
        request.enqueue()
    }
}
