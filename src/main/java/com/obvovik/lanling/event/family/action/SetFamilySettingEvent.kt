package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.family.model.FamilySetting

/** A family's settings changed to familySetting: the settings screens show them. */
class SetFamilySettingEvent(val familySetting: FamilySetting) : BaseEvent()
