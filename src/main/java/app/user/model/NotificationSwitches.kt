package app.user.model

import `in`.srain.cube.request.JsonData

class NotificationSwitches(val data: JsonData) {
    var cupidAndSollatix = data.optBoolean("cupidAndSollatixSwitch")
    /** The same switch under the name the match-push switch reads it by. */
    val cupidAndSollatixSwitch get() = cupidAndSollatix
    var showOnTv = data.optBoolean("showOnTV")
    /**
     * Only avMatchPush is on when its key is missing.
     */
    var avMatchPush = data.optBoolean("avMatchPush", true)
    var appInnerNotice = data.optBoolean("appInnerNoticeSwitch")
}
