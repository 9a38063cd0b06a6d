package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a change of a family's settings. */
class FamilySettingEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
