/*
 * Parses a game progress response into a description, a numeric process state and the sending and
 * receiving user ids. The companion names states 1 and 2 for comparing against gameProcess.
 */
package com.obvovik.lanling.event.gameRisk

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

class GameRiskProgress(requestTag: Any, jsonData: JsonData): BaseJsonEvent(requestTag, jsonData) {
    companion object {
        const val WAITING = 1
        //已完成
        const val COMPLETED = 2
    }
    val gameProcessDesc :String = jsonData.optString("gameProcessDesc")
    val gameProcess :Int = jsonData.optInt("gameProcess")
    val fromUid :String = jsonData.optString("fromUid")
    val toUid :String = jsonData.optString("toUid")
}
