package com.obvovik.lanling.feature.gift.model

import `in`.srain.cube.request.JsonData

/** A gift of the user's backpack: given from its availableNum pieces instead of coins. */
class BackpackGift(index: Int, jsonData: JsonData) : NormalGift(index, jsonData) {
    val availableNum: Int = jsonData.optInt("availableNum")
    val availableNumStr: String = jsonData.optString("availableNumStr")

    override fun getViewType(): Int = 103
}
