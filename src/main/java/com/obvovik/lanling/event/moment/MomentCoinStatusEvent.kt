package com.obvovik.lanling.event.moment

import `in`.srain.cube.request.JsonData

/** Whether the user has finished the moment task that earns coins (its button then hides). */
class MomentCoinStatusEvent(json: JsonData) {
    val hadFinish: Boolean = json.optBoolean("hadFinish")
}
