package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean

/** An item of a dress-up list was chosen (its row took the focus). */
class DressListItemChooseEvent(val baseDressBean: BaseDressBean) : BaseEvent()
