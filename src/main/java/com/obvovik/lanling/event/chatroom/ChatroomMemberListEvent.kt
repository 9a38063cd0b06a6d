package com.obvovik.lanling.event.chatroom

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import app.main.toList

import `in`.srain.cube.request.JsonData

/** The members of a chat room of one sex ("list"), for the gift receiver chooser. */
class ChatroomMemberListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val members: List<User> = jsonData.optJson("list").toList().map { User.fromJson(it) }
}
