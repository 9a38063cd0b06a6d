/*
 * Wraps a JSON response to accepting a game invite and exposes its boolean result field.
 */
package com.obvovik.lanling.event.gameRisk

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

class GameRiskAcceptInvite(requestTag: Any, jsonData: JsonData): BaseJsonEvent(requestTag, jsonData) {
    val result :Boolean = jsonData.optBoolean("result")
}
