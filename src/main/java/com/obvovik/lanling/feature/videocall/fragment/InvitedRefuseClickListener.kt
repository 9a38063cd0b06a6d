/*
 * Refuses a video-call invitation when clicked. Only if the invitation, its video call and the
 * call's channelId are all present does it send the "refuse" result for that channel and then hand
 * a "video_try_close" event with close_type "user_close" to a. Otherwise nothing happens.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import app.font.ApiUrls
import app.videocall.profit.ui.VideoCallInvitedDialogFragment
import com.uc.webview.export.internal.utility.a
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.videocall.VideoCallInvitedResultEvent

class InvitedRefuseClickListener(private val fragment: VideoCallInvitedDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        fragment.invitedInfo?.let {
            it.videoCall?.let { videoCall ->
                videoCall.channelId?.let { channelId ->
                    val request = JsonEventRequest(fragment.requestTag, VideoCallInvitedResultEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.VIDEO_CALL_INVITED_RESULT)
                    requestData.addQueryData("result", "refuse")
                    requestData.addQueryData("channelId", channelId)
                    request.enqueue()
                    // This runs right after enqueue without waiting, so it happens whether or not
                    // the refuse request succeeds.
                    val event = a.h("video_try_close")
                    a.a(event, "close_type", "user_close")
                    a.a(event)
                }
            }
        }
    }
}
