/*
 * When run, opens the voice room list if the item's voice room is open and otherwise the user's
 * page, passing the same source string either way.
 */
package app.fate.nearby

import android.app.Activity
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import com.obvovik.lanling.router.Router

class VoiceRoomStatusCallback(private val item: MainFateUserItem, private val activity: Activity, private val source: String): Runnable {
    override fun run() {
        if (item.voiceRoomOpen) {
            Router.getInstance().openRoomList(activity, source)
        } else {
            Router.getInstance().openUserPage(activity, item.user, source = source)
        }
    }
}
