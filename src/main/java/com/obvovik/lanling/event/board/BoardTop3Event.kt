package com.obvovik.lanling.event.board

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.board.model.BoardItem

/** The first three of a rich or goddess board, best first, for the board that asked (requestTag). */
class BoardTop3Event(requestTag: Any?, val list: List<BoardItem>) : BaseEvent(requestTag)
