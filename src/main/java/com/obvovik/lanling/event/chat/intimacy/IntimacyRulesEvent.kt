package com.obvovik.lanling.event.chat.intimacy

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.chat.model.intimacy.IntimacyRules
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import `in`.srain.cube.request.JsonData

/** The answer of the intimacy rules: the intimacy with the peer and every level, first to last. */
class IntimacyRulesEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val intimacyInfo = Intimacy(jsonData.optJson("intimacyInfo"))
    val intimacyList: List<IntimacyRules> = jsonData.optJson("list").let { list ->
        (0 until list.length()).map { IntimacyRules(intimacyInfo.totalNum, intimacyInfo.level, list.optJson(it), it) }
    }
}
