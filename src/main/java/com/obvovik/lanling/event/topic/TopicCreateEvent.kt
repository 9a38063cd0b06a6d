package com.obvovik.lanling.event.topic

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The topic asked for was created (its id, name and description), or failed to be. */
class TopicCreateEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
