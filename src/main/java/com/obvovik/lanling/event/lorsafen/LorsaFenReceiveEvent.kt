package com.obvovik.lanling.event.lorsafen

import com.obvovik.base.event.BaseEvent
import com.obvovik.lib_av.datamodel.CallParams

/** A voice-match partner calls the user (posted by the call launcher). */
class LorsaFenReceiveEvent(val callParams: CallParams) : BaseEvent()
