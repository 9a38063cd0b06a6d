package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A family of the hall's lists was tapped to visit: the hall joins it as a guest (from tells where). */
class FamilyVisitClickEvent(private val familyId: String, val from: String = "family_hall") : BaseEvent(null) {
    fun getFamilyId(): String = familyId
}
