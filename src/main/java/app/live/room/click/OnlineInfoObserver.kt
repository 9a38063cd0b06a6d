/*
 * Casts each emission to LiveOnlineInfo and hands it to the top bar; nothing is filtered or
 * compared here.
 */
package app.live.room.click

import androidx.lifecycle.Observer
import com.obvovik.lanling.event.live.LiveOnlineInfo
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class OnlineInfoObserver<T>(private val fragment: LiveRoomPlayerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val data = it as LiveOnlineInfo
        fragment.viewBinding.liveTop.updateOnlineInfo(data)
    }
}
