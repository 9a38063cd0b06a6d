package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The pre-call check for one callee: for a video and a voice call, the price text and whether it is refused. */
class PreCallCheckEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val videoCall = CallOption(jsonData.optJson("videoCall"))
    val voiceCall = CallOption(jsonData.optJson("voiceCall"))

    /** desc: the price shown beside the button; blocked: the callee takes no such call now. */
    class CallOption(json: JsonData) {
        val desc: String = json.optString("desc")
        val blocked: Boolean = json.optBoolean("blocked")
    }
}
