package com.obvovik.lanling.event.board

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.board.model.LoveBoardItem

/** The first three couples of a love board, best first, for the board that asked (requestTag). */
class LoveBoardTop3Event(requestTag: Any?, val list: List<LoveBoardItem>) : BaseEvent(requestTag)
