/*
 * Handles a click on a board entry by recording it, collecting the item, the top activity and a
 * source string, then sending a voice room status request for that user. One shared listener
 * serves every entry, so all per-click state lives in locals and in the runnable handed to the
 * response handler.
 */
package app.board.rich

import android.view.View
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.router.Router
import app.font.ApiUrls
import app.track.ClickTracker
import com.obvovik.lanling.app.AppHelper
import com.uc.webview.export.internal.utility.a_2

/**
 * Queries the voice room status of the clicked board user; the handler gets a runnable
 * that opens the user's page.
 */
object BoardItemClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        // track click
        ClickTracker.trackClick(v)

        // Tracking runs before these checks, so a click is counted even when one of the three
        // values is null and the click then does nothing.
        val boardItem = a_2.a(v) as BoardItem? ?: return
        val activity = AppHelper.topActivity("App.getInstance()") ?: return
        val startPath = a_2.a(v, 100) as String? ?: return

        // A new tag object per click goes to both the request and its handler, tying each click's
        // request and handler to one tag.
        val requestTag = Any()
        val userId = boardItem.user.uid
        val runnable = UserRouteRunnable(activity, boardItem, startPath)

        val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
        requestData.addQueryData("userId", userId)
        request.setRequestHandler(UserVoiceRoomStatusHandler(requestTag, startPath, runnable))
        request.enqueue()
    }

    class UserRouteRunnable(
            val activity: androidx.fragment.app.FragmentActivity,
            val boardItem: BoardItem,
            val source: String) : Runnable {

        override fun run() {
            Router.getInstance().openUserPage(activity, boardItem.user, source = source)
        }
    }
}
