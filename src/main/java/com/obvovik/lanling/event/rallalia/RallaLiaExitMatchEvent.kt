package com.obvovik.lanling.event.rallalia

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of VIDEO_MATCH_EXIT_URL: the user left the match queue. */
class RallaLiaExitMatchEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
