/*
 * Builds a list row from one profession JSON entry: name comes from "profession", and the
 * "subProfessionList" array goes to a_2.a together with ProfessionNameMapper to form
 * subProfessionLList. selected is a mutable flag that starts false.
 */
package com.obvovik.lanling.feature.user.model

import app.user.model.NameItem
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class UserProfessionItem(position: Int, jsonData: JsonData): ListPositionedItemBase(position) {
    val name: String
    val subProfessionLList: List<NameItem>
    var selected: Boolean = false

    /**
     * Every row reports view type 0.
     */
    override fun getViewType() = 0

    init {
        name = jsonData.optString("profession")
        // 将子职业名称逐个转换为 NameItem
        subProfessionLList = a_2.a(jsonData.optJson("subProfessionList").asList(), ProfessionNameMapper)
    }
}
