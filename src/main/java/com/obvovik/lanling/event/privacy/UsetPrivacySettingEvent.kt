package com.obvovik.lanling.event.privacy

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The privacy switches: whether one's guard and one's generosity/charm levels are hidden. */
class UsetPrivacySettingEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val hideGuardSwitch: Boolean = jsonData.optBoolean("hideGuardSwitch")
    val hideGenerosityCharmSwitch: Boolean = jsonData.optBoolean("hideGenerosityCharmSwitch")
}
