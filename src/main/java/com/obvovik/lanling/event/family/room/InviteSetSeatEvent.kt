package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A member was invited onto a seat of the family's room, or the invitation failed. */
class InviteSetSeatEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
