package com.obvovik.lanling.event.fate

import com.obvovik.base.event.BaseEvent

/** The match preference was saved; the fate lists reload with it. */
class MainFatePreferenceUpdateEvent : BaseEvent()
