package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A family recommended to the caller in the hall (its name) and the official announcement's address. */
class MainFamilyRecommendDialogEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    fun getFamilyName(): String = jsonData.optString("familyName")
    fun getOfficialPropagandaUrl(): String = jsonData.optString("officialPropagandaUrl")
}
