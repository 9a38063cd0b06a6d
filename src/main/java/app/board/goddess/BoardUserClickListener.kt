/*
 * Handles a tap on a board row by asking the server for the tapped user's voice room status. The
 * request carries a Runnable that opens the user's page, so the page opens only when
 * RoomDataGetUserVoiceRoomStatus runs it. A missing item, context or tag value ends the click
 * without a request.
 */
package app.board.goddess

import android.view.View
import app.font.HttpConfig
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.feature.room.data.RoomDataGetUserVoiceRoomStatus
import com.obvovik.lanling.router.Router

object BoardUserClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        d.k.a.k.a_2.a(v)
        // A null value returns quietly, but a non-null value of another type makes the cast throw.
        val item = com.uc.webview.export.internal.utility.a_2.a(v) as BoardItem? ?: return
        val context = d.g.a.a.a_2.c("App.getInstance()") ?: return
        // value stored under tag key 100, passed on to the room status request and the user page
        val boardLock = com.uc.webview.export.internal.utility.a_2.a(v, 100) as String? ?: return

        // A new lock object is made for each click and shared by the request and its handler, so
        // each click's request has its own tag.
        val lock = Any()
        val boardUser = item.user

        val userId = boardUser.getUid()
        val event = JsonEventRequest(lock, UserVoiceRoomInfoEvent::class.java)
        val data = event.getRequestData()
        data.setRequestUrl(HttpConfig.GET_USER_VOICE_ROOM_STATUS)
        data.addQueryData("userId", userId)
        event.setRequestHandler(
            RoomDataGetUserVoiceRoomStatus(
                lock,
                boardLock,
                object : Runnable {
                    override fun run() {
                        Router.getInstance().openUserPage(context, boardUser, false, boardLock, null)
                    }
                })
        )
        // onClick returns after queueing the request and does not wait for the status result.
        event.enqueue()
    }

}
