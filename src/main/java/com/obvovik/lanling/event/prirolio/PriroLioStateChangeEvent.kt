package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to putting an item on or taking it off. */
class PriroLioStateChangeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
