package com.obvovik.lanling.event.user

import com.obvovik.lanling.event.myprivilege.data.bean.MemberShipBean
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * The mine tab's data about the signed-in user: the user ("user"), whether she is a goddess and
 * how many visitors came since the last look, and the membership whose privileges she holds.
 */
class UserMineEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val isGoddess: Boolean = jsonData.optBoolean("isGoddess")
    val visitorCount: Int = jsonData.optInt("visitorCount")
    val membership = MemberShipBean(jsonData.optJson("membership").toString())
}
