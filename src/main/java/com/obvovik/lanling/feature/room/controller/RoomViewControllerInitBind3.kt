/*
 * Click handler that toggles the follow state of the current room. It sends a request to
 * ApiUrls.ROOM_FOLLOW, and the response is delivered as a RoomFollowEvent.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomFollowEvent

internal class RoomViewControllerInitBind3(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        (a_2.a(view) as Boolean?)?.let {
            // The request carries the controller's requestTag. If the Boolean is null, no request
            // is built at all.
            val request = JsonEventRequest(controller.requestTag, RoomFollowEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.ROOM_FOLLOW)
            // The Boolean is sent inverted, so true produces follow=false and false produces
            // follow=true.
            requestData.addQueryData("follow", !it)
            requestData.addQueryData("roomId", controller.roomId)
            request.enqueue()
        }
    }
}
