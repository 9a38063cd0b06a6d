package com.obvovik.lanling.event.mine

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo
import `in`.srain.cube.request.JsonData

/**
 * The sign-in state: the week's days for the bar ("bar"), whether the daily reminder is on, and
 * the check-in pop-up's data ("popup").
 */
class MineSignInDataEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val barItems: List<CheckInfoBarItem> = jsonData.optJson("bar").let { list ->
        (0 until list.length()).map { CheckInfoBarItem(list.optJson(it)) }
    }
    val isRemind: Boolean = jsonData.optBoolean("remind")
    val checkInPopupInfo: CheckInInfo = CheckInInfo(jsonData.optJson("popup"))
}
