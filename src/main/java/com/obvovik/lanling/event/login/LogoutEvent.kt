package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer to a logout. */
class LogoutEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
