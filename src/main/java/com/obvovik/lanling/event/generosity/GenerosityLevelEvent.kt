package com.obvovik.lanling.event.generosity

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.event.charming.LevelUpMeansItem

import app.image.ImageLoadParam
import app.main.toList

import `in`.srain.cube.request.JsonData

class GenerosityLevelEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val level: String
    val nextLevel: String
    val value: Int
    val nextLevelValue: Int
    var rest: Int
    val progress: Int
    val icon: String
    val list: List<LevelUpMeansItem>

    val levelBigIconLoadParam: ImageLoadParam
        get() {
            val builder = ImageLoadParam.ImageRequestBuilder()
            builder.width = a_2.f(136).toInt()
            builder.height = a_2.f(128).toInt()
            builder.setUrl(icon)
            return builder.build()
        }

    init {
        level = "Lv." + jsonData.optString("level")
        // Computed from the integer level, so a level of 3 gives "Lv.4".
        nextLevel = "Lv." + (jsonData.optInt("level") + 1).toString()
        value = jsonData.optInt("value")
        // The default applies only when the field is missing; a zero value is handled below.
        nextLevelValue = jsonData.optInt("nextLevelValue", 1000000)
        rest = nextLevelValue - value
        // Integer percentage, truncated. A value of 250 out of 1000 gives 25.
        // A next-level value of zero (top level) counts as full progress.
        progress = if (nextLevelValue != 0) 100 * value / nextLevelValue else 100
        icon = jsonData.optString("iconUrl")
        // Every item is tagged "generosity" as its source.
        list = a_2.a(jsonData.optJson("list").toList()) { it: JsonData ->
            LevelUpMeansItem(it, "generosity")
        }
    }
}
