package com.obvovik.lanling.feature.room.data

/**
 * The voice-room status answer under the name the chat, board and fate screens use: it is
 * RoomDataGetUserVoiceRoomStatus (requestTag, from, the runnable for a room that can't be entered).
 */
typealias UserVoiceRoomStatusHandler = RoomDataGetUserVoiceRoomStatus
