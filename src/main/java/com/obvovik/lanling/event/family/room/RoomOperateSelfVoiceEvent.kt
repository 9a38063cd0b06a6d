package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** One's own voice in the family's room turned off (mute) or on, with the server's answer. */
class RoomOperateSelfVoiceEvent(requestTag: Any?, jsonData: JsonData, val mute: Boolean) : BaseJsonEvent(requestTag, jsonData)
