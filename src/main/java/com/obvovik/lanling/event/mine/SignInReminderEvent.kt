package com.obvovik.lanling.event.mine

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to switching the daily sign-in reminder. */
class SignInReminderEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
