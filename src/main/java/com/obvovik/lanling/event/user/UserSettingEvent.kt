/*
 * Reads two switches from a settings response and exposes them as fields. It also writes both into
 * UserExtra's baseSetting and syncs it, so the shared copy matches the response.
 */
package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import `in`.srain.cube.request.JsonData

class UserSettingEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val cupidAndSollatixSwitch: Boolean
    val acceptAvMatchPush: Boolean

    init {
        cupidAndSollatixSwitch = jsonData.optBoolean("cupidAndSollatixSwitch")
        // The JSON key is avMatchPush, which differs from the field name.
        acceptAvMatchPush = jsonData.optBoolean("avMatchPush")
        UserExtra.getInstance().run {
            baseSetting.cupidAndSollatix = cupidAndSollatixSwitch
            baseSetting.avMatchPush = acceptAvMatchPush
            syncUserExtra()
        }
    }
}
