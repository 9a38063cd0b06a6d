package com.obvovik.lanling.feature.chatroom.model

import d.a.a.a.v0.voiceroom.member.UserCardItem
import `in`.srain.cube.request.JsonData

/** A user one may pick in a receiver list (to share a room with, to give a gift to): a member card that can be ticked. */
class MemberItem(jsonData: JsonData) : UserCardItem(jsonData) {
    var isSelected: Boolean
        get() = selected
        @JvmName("setTicked")
        set(value) {
            selected = value
        }
}
