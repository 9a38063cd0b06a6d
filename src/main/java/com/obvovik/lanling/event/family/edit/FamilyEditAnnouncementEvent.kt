package com.obvovik.lanling.event.family.edit

import com.obvovik.base.event.BaseEvent

/** A family's announcement was saved (or failed, then marked failed) as announcement. */
class FamilyEditAnnouncementEvent(requestTag: Any?, val announcement: String?) : BaseEvent(requestTag)
