package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

/** The answer to joining a family as role: result tells whether it was done; chatId is its chat. */
class FamilyApplyJoinEvent(requestTag: Any?, val result: Boolean, val role: FamilyRole, val chatId: String) : BaseEvent(requestTag)
