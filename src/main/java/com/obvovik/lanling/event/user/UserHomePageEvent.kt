package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A user's home page. "cancellation" tells the account's state: "cancellation" while the
 * automatic cancellation is pending, "cancelled" once the account is gone.
 */
class UserHomePageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val cancellation: String = jsonData.optString("cancellation")
}
