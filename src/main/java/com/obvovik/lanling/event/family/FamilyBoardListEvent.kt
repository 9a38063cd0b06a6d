package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import `in`.srain.cube.request.JsonData

/** One contribution board of a family (FAMILY_BOARD_LIST): its rows in rank order. */
class FamilyBoardListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val list: List<FamilyBoardItem> = (0 until jsonData.optJson("list").length()).map { FamilyBoardItem(jsonData.optJson("list").optJson(it)) }
}
