package app.client.main.feature.conversation.model

import app.base.user.UserData
import app.conversation.item.CallConversationItem
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.uc.webview.export.internal.utility.a_2
import d.a.d.message.AppMessage
import `in`.srain.cube.request.JsonData

/**
 * What a call tab row shows of a call message: its kind ("videoCall" or "voiceCall", as
 * MessageSender writes it), the talk time, or that it never connected; a call this side missed is
 * shown in red.
 */
class CallItemData(appMessage: AppMessage, user: User) : CallConversationItem(appMessage, user) {

    /** The call as the message's attributes keep it. */
    class CallData(attrs: JsonData) {
        val type: String = attrs.optString("type")
        /** Seconds talked; 0 when the call never connected. */
        val duration: Long = attrs.optInt("callDuration").toLong()
    }

    val callData = CallData(appMessage.payload.attrsCopy)

    private val missed = callData.duration <= 0 && appMessage.senderUid != UserData.instance.uid

    val iconRes: Int = if (callData.type == "videoCall") R.drawable.conversation_call_video_icon else R.drawable.conversation_call_voice_icon

    val desc: String = when {
        callData.duration > 0 -> a_2.c().getString(R.string.conversation_call_duration, a_2.b(callData.duration))
        missed -> a_2.c().getString(R.string.conversation_call_missed)
        else -> a_2.c().getString(R.string.conversation_call_not_connected)
    }

    val textColor: Int = if (missed) 0xFFE53935.toInt() else 0xFF333333.toInt()
}
