package com.obvovik.lanling.event.family.mutemember

import com.obvovik.base.event.BaseEvent

/** Member uid of family familyId may speak again (or, marked failed, still may not). */
class MuteMemberDismissMuteEvent(val familyId: String, val uid: String) : BaseEvent(null)
