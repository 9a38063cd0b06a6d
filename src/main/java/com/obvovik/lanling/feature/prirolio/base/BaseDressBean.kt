package com.obvovik.lanling.feature.prirolio.base

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * One dress-up item the user owns (an avatar frame, a mount or an entry effect): uniqueKey names
 * it to the server, wearType is "put_on" while it is worn (isChoose), dynamic is its picture or
 * animation.
 */
open class BaseDressBean(json: JsonData) : Serializable {
    val uniqueKey: String = json.optString("uniqueKey")
    val name: String = json.optString("name")
    val icon: String = json.optString("icon")
    val dynamic: String? = json.optString("dynamic")
    val expireDate: String = json.optString("expireDate")
    val wearType: String = json.optString("wearType")
    val isChoose: Boolean get() = wearType == "put_on"

    /** The wear button's text: "佩戴" while it would put the item on, else "取下". */
    fun getButtonDisplay(selected: Boolean): String = if (selected) "佩戴" else "取下"
}
