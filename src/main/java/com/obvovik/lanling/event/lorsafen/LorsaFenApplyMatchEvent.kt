package com.obvovik.lanling.event.lorsafen

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData

/** The answer of VOICE_MATCH_APPLY_URL: the partner's call when one was found, else invalid params. */
class LorsaFenApplyMatchEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    fun getCallParams(): CallParams = CallParams.fromJson(jsonData.optJson("callParams"))
}
