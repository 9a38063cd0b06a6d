/*
 * Wraps a CHARMING_LEVEL answer: the whole JsonData is handed to CharmingLevel once, at
 * construction, and kept as data.
 */
package com.obvovik.lanling.event.charming

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.charming.model.CharmingLevel
import `in`.srain.cube.request.JsonData

/** The answer to CHARMING_LEVEL: one's charm level. */
class CharmingLevelEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val data = CharmingLevel(jsonData)
}
