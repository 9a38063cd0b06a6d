package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The coins taken from the family's chest, and the chest as it is after. */
class FamilyChestLotteryEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val coin: Int = jsonData.optInt("coin")
    val chest = FamilyChestOpenEvent(requestTag, jsonData.optJson("chest"))
}
