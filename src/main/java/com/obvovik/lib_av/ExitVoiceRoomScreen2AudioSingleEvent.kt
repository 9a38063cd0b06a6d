package com.obvovik.lib_av

import com.obvovik.base.event.BaseEvent

/** The voice room is to close because a one-to-one call takes the audio; action runs once the room has left its channel. */
class ExitVoiceRoomScreen2AudioSingleEvent(val action: Runnable?) : BaseEvent()
