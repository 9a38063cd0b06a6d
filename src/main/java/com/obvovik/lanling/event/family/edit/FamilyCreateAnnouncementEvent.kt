package com.obvovik.lanling.event.family.edit

import com.obvovik.base.event.BaseEvent

/** The announcement written for a family not created yet; it is sent with the family when created. */
class FamilyCreateAnnouncementEvent(val announcement: String?) : BaseEvent(null)
