package com.obvovik.lanling.event.ontv

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of ON_TV_SETTING_URL: whether the user now shows on TV. */
class OnTVSettingEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val showOnTV: Boolean = jsonData.optBoolean("showOnTV")
}
