package chat.lorsafen.message

import `in`.srain.cube.request.JsonData
import e1.a.a.k.d.d_2 as ViewTypeProvider

/**
 * 语聊自定义消息基类
 */
abstract class LorsaFenMessageBase(
    jsonData: JsonData
) : ViewTypeProvider {

    val type = jsonData.optString("type")

    override fun toString(): String {
        return "LorsaFenMessageBase{type='$type'}"
    }

}
