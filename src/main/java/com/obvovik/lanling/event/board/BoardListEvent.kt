package com.obvovik.lanling.event.board

import com.obvovik.base.event.BaseEvent

/** A page of a board's list was loaded into its list data (or failed to). */
class BoardListEvent(requestTag: Any?) : BaseEvent(requestTag)
