package com.obvovik.lib_av

import com.obvovik.base.event.BaseEvent

/** The viewer's live room is to close (kicked out, the room ended, back from its error page). */
class ExitLiveRoomEvent : BaseEvent()

/** The live room is to close because a one-to-one call takes the audio; action runs once it has closed. */
class ExitLiveRoomScreen2AudioSingleEvent(val action: Runnable?) : BaseEvent()
