package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The user is asked to choose a label: data holds the "title" and the "labels" to choose from. */
class UserLabelChoiceEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val data: JsonData = jsonData
}
