/*
 * Turns one dated charm-log JSON entry into a list row at the given position. Its nested dataList
 * becomes a list of CharmingLogSubItem objects.
 */
package com.obvovik.lanling.feature.charming.model

import app.common.main.feature.charming.data.CharmingLogSubItem
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class CharmingLogItem(position: Int, jsonData: JsonData) : ListPositionedItemBase(position) {
    val date = jsonData.optString("date")
    val subList: List<CharmingLogSubItem>?

    init {
        val dataList = jsonData.optJson("dataList")
        subList = a_2.b(dataList) { itemData -> CharmingLogSubItem(itemData) }
    }

    /**
     * Every instance returns view type 0.
     */
    override fun getViewType(): Int = 0
}
