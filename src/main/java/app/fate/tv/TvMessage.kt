/*
 * Parses one on-TV message from JSON: the sender, the text, the display duration and the animation
 * flag.
 */
package app.fate.tv

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class TvMessage(jsonData: JsonData) {
    val user = User.fromJson(jsonData.optJson("user"))
    val content = jsonData.optString("content")
    val duration = jsonData.optInt("duration")
    val showAnimation = jsonData.optBoolean("showAnimation")
}
