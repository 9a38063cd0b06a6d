package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The invite cell of family familyId was tapped: friends are to be invited. */
class FamilyInviteFriendEvent(val familyId: String?) : BaseEvent()
