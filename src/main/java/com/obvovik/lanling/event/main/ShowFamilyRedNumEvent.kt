package com.obvovik.lanling.event.main

import com.obvovik.base.event.BaseEvent

/** Shows (true) or hides the red mark on the main screen's family button. */
class ShowFamilyRedNumEvent(val show: Boolean) : BaseEvent()
