package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to inviting a user into one's family. */
class FamilyInviteEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
