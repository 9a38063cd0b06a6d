package com.obvovik.lanling.event.family

import app.activity.model.CommonActivityItem
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import `in`.srain.cube.request.JsonData

/** The family chat's top strip: the girls' board's first, and the hints the chat shows a newcomer. */
class FamilyBoardTop1Event(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val top1 = FamilyBoardItem(jsonData.optJson("top1"))
    val showLeadYouJoinFamily: Boolean = jsonData.optBoolean("showLeadYouJoinFamily")
    val firstRemarkText: String = jsonData.optString("firstRemarkText")
    val showOpenLuckBanner: Boolean = jsonData.optBoolean("showOpenLuckBanner")
    val luckYouActivity = CommonActivityItem(jsonData.optJson("luckYouActivity"))
}
