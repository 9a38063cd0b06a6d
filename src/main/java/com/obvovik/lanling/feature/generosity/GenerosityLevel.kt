/*
 * Reads one user's generosity level (user, level, value and icon) from a JSON object, and builds
 * the image request for its level icon.
 */
package com.obvovik.lanling.feature.generosity

import app.image.ImageLoadParam
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A user's generosity level as the level-up push tells it. */
class GenerosityLevel(jsonData: JsonData) : Serializable {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val level = jsonData.optInt("level")
    /**
     * num holds the JSON "value" field.
     */
    val num = jsonData.optInt("value")
    val icon: String = jsonData.optString("icon")

    /**
     * Each read builds a new load parameter for the icon at a fixed 80 by 24 size.
     */
    val levelIconLoadparam: ImageLoadParam
        get() = ImageLoadParam.ImageRequestBuilder().apply {
            width = a_2.f(80).toInt()
            height = a_2.f(24).toInt()
            setUrl(icon)
        }.build()
}
