package com.obvovik.lanling.event.mine

import `in`.srain.cube.request.JsonData

/** One day of the sign-in bar: its title ("第1天"), reward text and icon, and whether it is done. */
class CheckInfoBarItem(jsonData: JsonData) {
    val title: String = jsonData.optString("title")
    val desc: String = jsonData.optString("desc")
    val icon: String = jsonData.optString("icon")
    val promptDesc: String = jsonData.optString("promptDesc")
    val isComplete: Boolean = jsonData.optBoolean("complete")
}
