package com.obvovik.lanling.event.fate

import com.obvovik.base.event.BaseEvent

/** A page of the fate list was loaded into its loader (first page when isRefresh). */
class MainFateUserListEvent(requestTag: Any?, val isRefresh: Boolean) : BaseEvent(requestTag)
