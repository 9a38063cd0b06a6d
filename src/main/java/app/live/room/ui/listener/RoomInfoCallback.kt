/*
 * Handles a chat room info lookup: on success it pushes the room's extension into the top view,
 * and on any error it fetches the live room again.
 */
package app.live.room.ui.listener

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity

class RoomInfoCallback(
    private val activity: LiveRoomActivity
) : e1.a.a.a.k.b<ChatRoomInfo> {
    override fun onSuccess(param: ChatRoomInfo) {
        activity.viewBinding.liveTopView.updateExtension(param.extension)
    }

    override fun onError(exception: Throwable) {
        // The fetch uses the activity's current liveId and roomType.
        activity.viewModel.fetchLiveRoom(activity.liveId, activity.roomType)
    }

}
