/*
 * Accepts a video-call invitation when clicked. Only if the invitation, its video call, its female
 * user and that user's uid are all present does it send the "connect" result for the call's
 * channel and then fetch call parameters, which InvitedCallParamsCallback turns into the call
 * page. If any of these is missing, the click does nothing.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import app.font.ApiUrls
import app.videocall.profit.ui.VideoCallInvitedDialogFragment
import app.chat.call.CallRecordManager
import com.uc.webview.export.internal.utility.a
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.videocall.VideoCallInvitedResultEvent

class InvitedAcceptClickListener(private val fragment: VideoCallInvitedDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        fragment.invitedInfo?.let { invitedInfo ->
            invitedInfo.videoCall?.let { videoCall ->
                invitedInfo.femaleUser?.let { user ->
                    user.uid?.let { uid ->
                        a.a(a.h("video_try_accept"))
                        val request = JsonEventRequest(fragment.requestTag, VideoCallInvitedResultEvent::class.java)
                        val requestData = request.requestData
                        requestData.setRequestUrl(ApiUrls.VIDEO_CALL_INVITED_RESULT)
                        requestData.addQueryData("result", "connect")
                        // channelId is passed without a null check here, unlike in
                        // InvitedRefuseClickListener.
                        requestData.addQueryData("channelId", videoCall.channelId)
                        request.enqueue()
                        CallRecordManager.getCallParams(uid, videoCall, InvitedCallParamsCallback())
                    }
                }
            }
        }
    }
}
