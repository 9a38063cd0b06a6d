/*
 * Wraps the response to sending a game invite and exposes the returned truthRiskId string.
 */
package com.obvovik.lanling.event.gameRisk

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

class GameRiskSendInvite(requestTag: Any, jsonData: JsonData): BaseJsonEvent(requestTag, jsonData){
    val truthRiskId : String = jsonData.optString("truthRiskId")
}
