/*
 * Reads the free seat count from each LiveOpenInfo and hands it to the fragment as an Int, but
 * only when both userInfo and the count are non-null.
 */
package app.live.room.click

import androidx.lifecycle.Observer
import com.obvovik.lanling.event.live.LiveOpenInfo
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class FreeSeatObserver<T>(private val fragment: LiveRoomPlayerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val info = it as LiveOpenInfo
        info.userInfo?.freeUpSeatCount?.toInt()?.let { fragment.updateUpMicTime(it) }
    }
}
