package chat.lorsafen.message

import app.im.message.ChatMessage
import com.obvovik.lanling.feature.room.controller.ChatMessageFactory
import `in`.srain.cube.request.JsonData
import e1.a.a.k.d.d_2 as ViewTypeProvider

/**
 * 语聊自定义消息基类
 */
abstract class LorsaFenMessageBase(
    jsonData: JsonData
) : ViewTypeProvider {

    val type = jsonData.optString("type")

    companion object {
        /** The row a room's channel message shows as; null for a type the room does not show. */
        @JvmStatic
        fun from(message: ChatMessage): LorsaFenMessageBase? = ChatMessageFactory<LorsaFenMessageBase>(message).get()
    }

    override fun toString(): String {
        return "LorsaFenMessageBase{type='$type'}"
    }

}
