package com.obvovik.lanling.feature.family.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A family's settings: whether guests may come in and whether join requests are approved at once. */
class FamilySetting(jsonData: JsonData) : Serializable {
    var guestAccessible: Boolean = jsonData.optBoolean("guestAccessible")
    var autoProcessApply: Boolean = jsonData.optBoolean("autoProcessApply")
}
