package com.obvovik.lanling.event.myprivilege.data.bean

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** One privilege of a membership: its title, what it gives and its icon. */
class PrivilegeBean(jsonData: JsonData) : Serializable {
    val title: String = jsonData.optString("title")
    val desc: String = jsonData.optString("desc")
    val icon: String = jsonData.optString("icon")
}
