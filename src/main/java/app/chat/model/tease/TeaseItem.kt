package app.chat.model.tease

import `in`.srain.cube.request.JsonData

/** One ready-made tease statement of the chat's tease panel; a tap sends it. */
class TeaseItem(jsonData: JsonData) {
    val id: String = jsonData.optString("id")
    val statement: String = jsonData.optString("statement")
}
