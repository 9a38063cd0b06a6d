package shared.core.app.feature.live

import android.app.Activity
import android.content.Intent
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lanling.feature.live.activity.LiveRoomAudienceActivity

/** Opens the viewer's live room on rooms (the one at index shown first); from: where the join began. */
class LiveRoomJoinTask(private val activity: Activity, private val rooms: List<LiveItemInfo>, private val from: String,
                       private val index: Int = 0) : Runnable {
    override fun run() {
        activity.startActivity(Intent(activity, LiveRoomAudienceActivity::class.java)
            .putExtra("key_payload", ArrayList(rooms)).putExtra("index", index).putExtra("from", from))
    }
}
