/*
 * Forwards each Boolean emission straight to the top bar, so the latest value decides whether the
 * bar shows.
 */
package app.live.room.click

import androidx.lifecycle.Observer
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class TopViewVisibilityObserver<T>(private val fragment: LiveRoomPlayerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val visible = it as Boolean
        fragment.viewBinding.liveTop.setVisible(visible)
    }
}
