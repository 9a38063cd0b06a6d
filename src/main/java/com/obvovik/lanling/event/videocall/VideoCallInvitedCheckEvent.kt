package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** Whether a free video-call trial invitation waits for the user: the woman to call and the call's params. */
class VideoCallInvitedCheckEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val invitedStatus = InvitedStatus(
        jsonData.optBoolean("call"),
        jsonData.optJson("femaleUser").takeIf { it.has("id") }?.let { User.fromJson(it) },
        jsonData.optJson("videoCall").takeIf { it.has("channelId") }?.let { CallParams.fromJson(it) }
    )

    /** The invitation: call is true when one waits; femaleUser is the woman invited to talk, videoCall the trial call. */
    class InvitedStatus(val call: Boolean, val femaleUser: User?, val videoCall: CallParams?) : Serializable
}
