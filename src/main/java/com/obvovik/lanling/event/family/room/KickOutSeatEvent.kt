package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A user was taken off a seat of the family's room, or that failed. */
class KickOutSeatEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
