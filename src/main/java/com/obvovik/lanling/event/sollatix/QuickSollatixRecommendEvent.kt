package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.sollatix.model.QuickSollatixUserItem
import `in`.srain.cube.request.JsonData

/**
 * The users recommended for a quick greeting ("users"), the greetings left today (text and video)
 * and the count-down until they renew.
 */
class QuickSollatixRecommendEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val users: List<QuickSollatixUserItem> = jsonData.optJson("users").let { list ->
        (0 until list.length()).map { QuickSollatixUserItem(User.fromJson(list.optJson(it))) }
    }
    val availableNum: Int = jsonData.optInt("availableNum")
    val videoAvailableNum: Int = jsonData.optInt("videoAvailableNum")
    val countDown: CountDown = CountDown.createFromJson(jsonData.optJson("countDown"))
}
