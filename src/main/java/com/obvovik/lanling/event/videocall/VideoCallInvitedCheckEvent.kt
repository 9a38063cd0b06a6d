package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** Whether a video-call invitation waits for the user, and from whom. */
class VideoCallInvitedCheckEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val invitedStatus = InvitedStatus(
        jsonData.optBoolean("call"), jsonData.optString("uid"), jsonData.optString("nickname"), jsonData.optString("avatar")
    )

    /** The invitation: call is true when one waits; the inviter's uid, name and avatar. */
    class InvitedStatus(val call: Boolean, val uid: String, val nickname: String, val avatar: String) : Serializable
}
