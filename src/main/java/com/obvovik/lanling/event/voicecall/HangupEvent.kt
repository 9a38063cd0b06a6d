package com.obvovik.lanling.event.voicecall

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer to a call's hang-up (URL_HANG_UP). */
class HangupEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
