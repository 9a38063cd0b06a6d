package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A page of a family hall list was loaded (or failed) into the list data of requestTag. */
class MainFamilyListEvent(requestTag: Any?) : BaseEvent(requestTag)
