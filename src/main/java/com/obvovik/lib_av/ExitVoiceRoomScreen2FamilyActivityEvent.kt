package com.obvovik.lib_av

import com.obvovik.base.event.BaseEvent

/** The voice room is to close because a family's room takes the audio; action runs once the room has left its channel (which keeps the audio service). */
class ExitVoiceRoomScreen2FamilyActivityEvent(val action: Runnable?) : BaseEvent()
