/*
 * Applies each LiveRoomInfo update to the live room: it binds the info to the top guest frame,
 * then refreshes face-unity mode from the stored masked status and the current user's gender.
 */
package app.live.room.ui.listener

import androidx.lifecycle.Observer
import app.base.user.UserData
import com.obvovik.lanling.event.live.LiveRoomInfo
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity

/**
 * @Description: 观察直播间的状态
 */
class LiveRoomInfoObserver<T>(private val activity : LiveRoomActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val tempT = t as LiveRoomInfo
        activity.viewBinding.topFrameUserGuest.roomInfo = tempT
        // The masked status from the info seeds the view model only while the view model's value
        // is still null, so a status set earlier is not overwritten.
        if (activity.viewModel.maskedStatus == null) {
            activity.viewModel.maskedStatus = tempT.userInfo?.maskedStatus
        }
        activity.applyFaceUnityMode(activity.viewModel.maskedStatus, UserData.getInstance().user.isMale)
    }
}
