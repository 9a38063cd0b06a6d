package com.obvovik.lanling.event.location

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The address of a location: province, city and county. */
class AddressEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val province: String = jsonData.optString("province")
    val city: String = jsonData.optString("city")
    val county: String = jsonData.optString("county")
}
