/*
 * Carries only a text, which falls back to a fixed placeholder when the payload has none, and
 * reports view type 300.
 */
package chat.lorsafen.message.system

import chat.lorsafen.message.LorsaFenMessageBase
import `in`.srain.cube.request.JsonData

/**
 * 未知消息
 */
class UnsupportedMessage(jsonData: JsonData) : LorsaFenMessageBase(jsonData) {

    val text = jsonData.optString("text", "[暂时不支持该消息]")

    override fun getViewType(): Int {
        return 300
    }

}
