package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A user's voice in the family's room was turned off or on, or that failed. */
class OperateUserVoiceEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
