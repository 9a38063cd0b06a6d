/*
 * Turns a Pair of a forbidden flag and text into UI: true passes the text to
 * updateMessageForbiddenTime, and false expires the hint and ignores the text.
 */
package app.live.room.ui.listener

import androidx.lifecycle.Observer
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity
import kotlin.Pair

/**
 * 观察禁言状态
 */
class LiveRoomPairObserver<T>(private val activity : LiveRoomActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val tempT = t as Pair<Boolean, String>
        if (tempT.first) {
            activity.updateMessageForbiddenTime(tempT.second)
        } else {
            activity.expireMessageForbiddenHint()
        }
    }
}
