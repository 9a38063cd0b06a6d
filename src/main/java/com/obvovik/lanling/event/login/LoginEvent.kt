package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A login answer: the user and tokens, whether the profile is set, and the account's status
 * ("disable" locked, "cancellation" being deleted) with its message.
 */
open class LoginEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val hasSetProfile: Boolean = jsonData.optBoolean("hasSetProfile")
    val status: String = jsonData.optString("status")
    val disableMessage: String = jsonData.optString("disableMessage")
    val phone: String = jsonData.optString("phone")
}
