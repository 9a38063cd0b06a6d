package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A page of a family's voice room list was loaded (or failed) into the list data of requestTag. */
class FamilyVoiceRoomHangupListEvent(requestTag: Any?) : BaseEvent(requestTag)
