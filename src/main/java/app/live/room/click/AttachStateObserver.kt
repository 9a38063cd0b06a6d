/*
 * Unpacks a Pair of a waiting flag and a state string, and sends that state, or "ordinary" when
 * not waiting, to the fragment's apply status.
 */
package app.live.room.click

import androidx.lifecycle.Observer
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class AttachStateObserver<T>(private val fragment: LiveRoomPlayerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val (waiting, state) = it as Pair<*, *>
        if (waiting as Boolean) {
            fragment.updateApplyStatus(state as String)
        } else {
            fragment.updateApplyStatus("ordinary")
        }
    }
}
