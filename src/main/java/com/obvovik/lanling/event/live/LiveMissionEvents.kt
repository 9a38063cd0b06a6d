package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of LIVE_MISSION_INFO: the viewer's watch mission in the room now, null when none is left. */
class MissionInfoEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val watchLiveMission: WatchLiveMission? = WatchLiveMission.from(jsonData)
}

/** The answer of FINISH_MISSION: the mission whose red packet the viewer opened, its coins now in the balance. */
class FinishMissionEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val watchLiveMission: WatchLiveMission? = WatchLiveMission.from(jsonData)
}

/** The room's watch-mission countdown: left seconds until the red packet may be opened. */
class RedPackageCountdownEvent(val left: Int) : BaseEvent()
