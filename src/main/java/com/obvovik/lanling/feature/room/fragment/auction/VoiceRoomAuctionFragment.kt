package com.obvovik.lanling.feature.room.fragment.auction

import com.obvovik.lanling.feature.room.fragment.VoiceRoomStandardFragment

/** 拍卖游戏模式: the room's seats, as in the standard mode. */
class VoiceRoomAuctionFragment : VoiceRoomStandardFragment()
