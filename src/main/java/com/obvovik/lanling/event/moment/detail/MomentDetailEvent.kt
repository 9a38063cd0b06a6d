package com.obvovik.lanling.event.moment.detail

import app.moment.detail.model.MomentItemData
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of the moment detail request: the moment to show. */
class MomentDetailEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val moment = MomentItemData(jsonData)
}
