package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData

/** The user picked for a video greeting ("user", nobody when none is free) and the call's parameters ("callParams"). */
class QuickSollatixSingleRecommendEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val callParams: CallParams = CallParams.fromJson(jsonData.optJson("callParams"))
}
