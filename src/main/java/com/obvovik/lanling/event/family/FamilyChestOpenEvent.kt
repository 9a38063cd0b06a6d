package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A family's chest as the caller sees it: its level and whether it holds coins, the caller's place
 * in the family, the check-ins of yesterday and today, whether today's coins were taken, and the
 * lines of who took how many.
 */
class FamilyChestOpenEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    class LevelInfo(jsonData: JsonData) {
        val level: Int = jsonData.optInt("level")
        val openStatus: Boolean = jsonData.optBoolean("openStatus")
    }

    val levelInfo: LevelInfo? = if (jsonData.has("levelInfo")) LevelInfo(jsonData.optJson("levelInfo")) else null
    val coins: Int = jsonData.optInt("coins")
    val memberStatus: Boolean = jsonData.optBoolean("memberStatus")
    val joinStatus: Boolean = jsonData.optBoolean("joinStatus")
    val yesterdaySign: Boolean = jsonData.optBoolean("yesterdaySign")
    var todaySign: Boolean = jsonData.optBoolean("todaySign")
    val receiveStatus: Boolean = jsonData.optBoolean("receiveStatus")
    val boxRuleUrl: String? = jsonData.optString("boxRuleUrl").ifEmpty { null }
    val records: List<String> = jsonData.optJson("records").let { list -> (0 until list.length()).map { list.optString(it) } }
}
