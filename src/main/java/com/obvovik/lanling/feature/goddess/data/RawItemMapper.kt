/*
 * Maps one raw JSON list entry to a GoddessItem, for use when the goddess video list is parsed.
 */
package com.obvovik.lanling.feature.goddess.data

import app.main.module.model.goddess.item.GoddessItem
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function as i

object RawItemMapper: i<JsonData, GoddessItem> {
    override fun apply(rawItem: JsonData): GoddessItem {
        // The !! throws if a null entry arrives.
        return GoddessItem(rawItem!!)
    }
}
