package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean

/** An item's preview was asked for. */
class DressPreviewEvent(val baseDressBean: BaseDressBean) : BaseEvent()
