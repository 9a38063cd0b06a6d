/*
 * Handles clicks on the top-three avatars. It reads the user and the entry source from the clicked
 * view, then asks the server for that user's voice room status and hands a page-opening runnable
 * to the response handler. A single shared instance serves every avatar, so it keeps no per-click
 * state.
 */
package love.board.ui

import app.track.ClickTracker
import android.view.View
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.router.Router
import app.request.RequestBuilder

internal object AvatarClickListener : View.OnClickListener {

    /**
     * Opens the user's page with source as the from value; one is built for each click and passed
     * to UserVoiceRoomStatusHandler rather than run here.
     */
    class OpenRoomRunnable(
        private val activity: androidx.fragment.app.FragmentActivity,
        private val user: User,
        private val source: String
    ) : Runnable {

        override fun run() {
            Router.getInstance().openUserPage(activity, user, from = source)
        }
    }

    override fun onClick(view: View) {
        ClickTracker.trackClick(view)
        // If the user, the top FragmentActivity or the source is missing, the click ends without
        // sending a request.
        val user = a_2.a(view) as User? ?: return
        val activity = RequestBuilder.getTopActivity("App.getInstance()") as? androidx.fragment.app.FragmentActivity ?: return
        // view tag 100 carries the entry source of the avatar
        val source = a_2.a(view, 100) as String?
            ?: return
        // A new tag is made for each click and shared by the request and its handler.
        val requestTag = Any()
        val uid = user.uid
        val openRoomRunnable =
            OpenRoomRunnable(activity, user, source)
        val request = JsonEventRequest(
            requestTag,
            UserVoiceRoomInfoEvent::class.java
        )
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.LANLING_GET_USER_VOICE_ROOM_STATUS)
        requestData.addQueryData("userId", uid)
        request.setRequestHandler(UserVoiceRoomStatusHandler(requestTag, source, openRoomRunnable))
        request.enqueue()
    }
}
