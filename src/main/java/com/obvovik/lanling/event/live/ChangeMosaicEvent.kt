package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A live room's mosaic (mask) changed: the pushed liveMosaicChange attribute, handed on to its views. */
class ChangeMosaicEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
