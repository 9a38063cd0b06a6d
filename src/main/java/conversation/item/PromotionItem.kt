/*
 * List row of view type 7 built from JSON. name, icon and type come from the top level, while
 * corner, term and visible come from the nested payLoad object. Two promotion items count as the
 * same when their term strings are equal.
 */
package conversation.item

import `in`.srain.cube.request.JsonData

class PromotionItem(jsonData: JsonData) : ConversationItem() {
    override fun isSameItem(other: ConversationItem): Boolean {
       return if(other is PromotionItem) term == other.term else false
    }

    override fun getViewType(): Int {
        return 7
    }
    val name = jsonData.optString("name")
    val icon = jsonData.optString("icon")
    val type = jsonData.optString("type")
    val payLoad = jsonData.optJson("payLoad")
    val corner = payLoad.optString("corner")
    val term = payLoad.optString("term")
    val visible = payLoad.optBoolean("visible")
}
