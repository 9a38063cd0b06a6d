package com.obvovik.lanling.event.guard

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to guarding, upgrading or replacing a guard. */
class GuardChangeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
