package com.obvovik.lanling.event.chat.intimacy

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.chat.model.intimacy.DialogContent
import `in`.srain.cube.request.JsonData

/**
 * The answer whether the intimacy with the peer allows the action where (IntimacyData.WHERE's
 * type); when it does not, dialog tells why.
 */
class CheckIntimacyEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val pass: Boolean = jsonData.optBoolean("pass")
    val where: String = jsonData.optString("where")
    val dialog = DialogContent(jsonData.optJson("dialog"))
}
