/*
 * Forwards each non-null UserLivesInfo to the room scheduler widget; null values are skipped and
 * leave the widget unchanged.
 */
package app.live.room.ui.listener

import androidx.lifecycle.Observer
import com.obvovik.lanling.event.live.UserLivesInfo
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity

/**
 * @Description: 用户的状态信息
 */
class UserLivesInfoObserver<T>(private val activity : LiveRoomActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val tempT = t as UserLivesInfo?
        tempT?.let {
            activity.viewBinding.roomSchedulerWidget.onShowLiveInfo(it)
        }
    }
}
