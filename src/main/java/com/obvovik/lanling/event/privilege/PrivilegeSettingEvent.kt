package com.obvovik.lanling.event.privilege

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of PRIVILEGE_SETTING_URL: whether distance and visits are now hidden. */
class PrivilegeSettingEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val hideDistance: Boolean = jsonData.optBoolean("hideDistance")
    val hideVisit: Boolean = jsonData.optBoolean("hideVisit")
}
