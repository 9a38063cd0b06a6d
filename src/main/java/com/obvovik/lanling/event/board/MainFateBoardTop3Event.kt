package com.obvovik.lanling.event.board

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import app.main.toList
import `in`.srain.cube.request.JsonData

/** The answer of MAIN_FATE_BOARD_TOP3: the board's first users, best first. */
class MainFateBoardTop3Event(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val userList: List<User> = jsonData.optJson("list").toList().map { User.fromJson(it) }
}
