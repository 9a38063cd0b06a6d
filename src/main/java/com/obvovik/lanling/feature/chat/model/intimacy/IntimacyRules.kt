/*
 * One intimacy-level list row read from JSON, kept alongside the caller's intimacy value and
 * current level. The level defaults to 7 when missing, and the row also holds the needed and next
 * values, descriptions and an autoExpand flag.
 */
package com.obvovik.lanling.feature.chat.model.intimacy

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class IntimacyRules(val intimacy: Double, val currentLevel: Int, jsonData: JsonData, position: Int) : ListPositionedItemBase(position) {

    val level: Int = jsonData.optInt("level", 7)
    val needIncimacy: Int = jsonData.optInt("needIncimacy")
    val nextIncimacy: Int = jsonData.optInt("nextIncimacy")
    val titleDesc = jsonData.optString("titleDesc")
    val privilegeDesc = jsonData.optString("privilegeDesc")
    /**
     * This is a var, unlike the other fields, so a row's expand state can change after parsing.
     */
    var autoExpand: Boolean = jsonData.optBoolean("autoExpand")

    override fun getViewType(): Int {
        return 0
    }
}
