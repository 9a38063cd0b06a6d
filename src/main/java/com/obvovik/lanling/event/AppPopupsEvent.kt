package com.obvovik.lanling.event

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The pop-up pages due to the user now: a list of entries, each with the "url" to open. */
class AppPopupsEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val list: JsonData = jsonData.optJson("list")
}
