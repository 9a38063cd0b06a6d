package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

/** The answer to joining a family as role: result tells whether it was done; chatId is its chat. */
class FamilyApplyJoinEvent(requestTag: Any?, val result: Boolean, @get:JvmName("role") val role: FamilyRole,
    @get:JvmName("chatId") val chatId: String) : BaseEvent(requestTag) {
    fun getRole() = role
    fun getChatId() = chatId
}
