/*
 * Serializable holder of two ints, duration and pointAddition, read once from JsonData with optInt
 * in the constructor and read-only afterwards.
 */
package com.obvovik.lanling.feature.videocall.model.challenge

import `in`.srain.cube.request.JsonData

import java.io.Serializable

class ActivityPushModel : Serializable {
    val duration: Int

    val pointAddition: Int

    constructor(jsonData: JsonData) {
        duration = jsonData.optInt("duration")
        pointAddition = jsonData.optInt("pointAddition")
    }
}
