package com.obvovik.lanling.event.user

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The new-user reward entry: whether its icon shows, whether a click copies forwardUrl instead of
 * opening the task dialog, and the tasks.
 */
class NewUserRewardEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val showIconEnable: Boolean = jsonData.optBoolean("showIconEnable")
    val forwardEnable: Boolean = jsonData.optBoolean("forwardEnable")
    val forwardUrl: String = jsonData.optString("forwardUrl")
    val taskList: List<NewUserRewardTaskList> = a_2.b(jsonData.optJson("taskList")) { NewUserRewardTaskList(it) }
}
