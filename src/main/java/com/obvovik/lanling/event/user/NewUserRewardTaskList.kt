package com.obvovik.lanling.event.user

import `in`.srain.cube.request.JsonData

/** One task of the new-user reward: finished, reward received, and where to go to do it. */
class NewUserRewardTaskList(json: JsonData) {
    val taskType: String = json.optString("taskType")
    val hadFinish: Boolean = json.optBoolean("hadFinish")
    val hadReceive: Boolean = json.optBoolean("hadReceive")
    val forwardUrl: String = json.optString("forwardUrl")
}
