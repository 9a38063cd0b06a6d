package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to dismissing a relation from a user's page. */
class UserDismissRelation(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
