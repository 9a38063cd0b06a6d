/*
 * Reads the lock reason from the answer's "message" field once, when the event is built.
 */
package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** Why an account is locked. */
class LockMessageEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val message: String = jsonData.optString("message")
}
