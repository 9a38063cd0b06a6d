package com.obvovik.lanling.event.rallalia

import com.obvovik.base.event.BaseEvent
import com.obvovik.lib_av.datamodel.CallParams

/** A match partner calls the user (posted by the call launcher). */
class RallaLiaReceiveEvent(private val callParams: CallParams) : BaseEvent() {
    fun getCallParams(): CallParams = callParams
}
