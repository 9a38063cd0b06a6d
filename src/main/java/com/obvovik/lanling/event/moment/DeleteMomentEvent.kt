/*
 * Reads the deleted moment's id from the answer's "fid" field once, when the event is built.
 */
package com.obvovik.lanling.event.moment

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The moment fid was deleted. */
class DeleteMomentEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val fid: String = jsonData.optString("fid")
}
