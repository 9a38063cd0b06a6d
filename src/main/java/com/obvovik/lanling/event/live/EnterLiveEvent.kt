package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to joining a live room (the room to enter, in its data), and where the join came from. */
class EnterLiveEvent(requestTag: Any?, jsonData: JsonData, val from: String) : BaseJsonEvent(requestTag, jsonData)
