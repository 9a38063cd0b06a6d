package com.obvovik.lanling.event.mine

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The dialogs the main screen is to show on entry, by name (e.g. "check_in"). */
class HomeDialogListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val listDialog: List<String> = jsonData.optJson("list").let { list -> (0 until list.length()).map { list.optString(it) } }
}
