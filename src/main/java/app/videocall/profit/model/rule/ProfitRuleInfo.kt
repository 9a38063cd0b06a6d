/*
 * Parses a profit rule payload: activity date, way, example and explanation texts, plus a list of
 * rule items, each pairing a duration with a prize addition.
 */
package app.videocall.profit.model.rule

import app.util.mapList
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

class ProfitRuleInfo(jsonData: JsonData) {
    inner class RuleItem(jsonData: JsonData) {
        val duration = jsonData.optInt("duration")
        val prizeAddition = jsonData.optInt("prizeAddition")
    }

    val activityDate: String = jsonData.optString("activityDate")
    val activityWay: String = jsonData.optString("activityWay")
    /**
     * mapList applies the Function to each element of ruleList; since RuleItem is inner, each item
     * keeps a reference to its ProfitRuleInfo.
     */
    val ruleList: List<RuleItem> = jsonData.optJson("ruleList").mapList(object : Function<JsonData, RuleItem> {
        override fun apply(itemData: JsonData): RuleItem = RuleItem(itemData)
    })
    val example: String = jsonData.optString("example")
    val explain: String = jsonData.optString("explain")
}
