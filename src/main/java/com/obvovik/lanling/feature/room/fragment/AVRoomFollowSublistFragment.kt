package com.obvovik.lanling.feature.room.fragment

import com.obvovik.lanling.feature.room.data.RoomListData

/** The "关注" tab of the voice-room list: the rooms the user follows. */
class AVRoomFollowSublistFragment : AVRoomSublistFragment() {

    override fun createListData() = RoomListData("", RoomListData.FOLLOW_LIST)
}
