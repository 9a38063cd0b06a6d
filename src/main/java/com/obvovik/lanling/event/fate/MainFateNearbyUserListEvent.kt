package com.obvovik.lanling.event.fate

import com.obvovik.base.event.BaseEvent

/** A page of the nearby list was loaded into its loader (first page when isRefresh). */
class MainFateNearbyUserListEvent(requestTag: Any?, val isRefresh: Boolean) : BaseEvent(requestTag)
