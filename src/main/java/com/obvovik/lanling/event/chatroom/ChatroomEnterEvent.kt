package com.obvovik.lanling.event.chatroom

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

/**
 * The answer to entering a chat room: the room ("chatroom": name, chatId, imRoomId, chatroomId),
 * the caller ("user") and the caller's entry card ("welcome").
 */
class ChatroomEnterEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
