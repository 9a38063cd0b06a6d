/*
 * Reads the reward-claim answer at construction into three fields: whether the reward is now
 * received, its amount and the task's name.
 */
package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to claiming one new-user task's reward. */
class ReceiveNewUserReward(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val hadReceive: Boolean = jsonData.optBoolean("hadReceive")
    val amount: String = jsonData.optString("amount")
    val taskName: String = jsonData.optString("taskName")
}
