package com.obvovik.lanling.event.charming

import `in`.srain.cube.request.JsonData

/** One way to rise a level (charm or generosity, its source): what to do and what it gives. */
class LevelUpMeansItem(jsonData: JsonData, val source: String) {
    val title: String = jsonData.optString("title")
    val description: String = jsonData.optString("description")
}
