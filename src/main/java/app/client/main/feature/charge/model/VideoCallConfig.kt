package app.client.main.feature.charge.model

import `in`.srain.cube.request.JsonData

/** The caller's video-call charge setting: whether she takes paid video calls. */
class VideoCallConfig(jsonData: JsonData) {
    val openSwitch: Boolean = jsonData.optBoolean("openSwitch")
}
