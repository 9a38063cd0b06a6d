package com.obvovik.lanling.event

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** A user as a room's member list gives him: uid, name and avatar. */
class SimpleUser(val uid: String, val name: String, val avatar: String)

fun SimpleUser.toUser(): User = User.fromJson(JsonData.newMap().apply { put("id", uid); put("name", name); put("avatar", avatar) })
