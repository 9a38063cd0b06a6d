@file:Suppress("ClassName")

package com.obvovik.lanling.feature.family.data

import com.obvovik.lanling.event.family.FamilyCheckInEvent
import com.obvovik.lanling.event.family.FamilyDismissEvent

/** Answers the daily check-in of family familyId with a FamilyCheckInEvent tagged requestTag. */
class `FamilyData$Companion$checkIn$1`(requestTag: Any, familyId: String) :
    FamilyData.ResultHandler<FamilyCheckInEvent>(requestTag, { ok, _ -> FamilyCheckInEvent(requestTag, ok, familyId) })

/** Answers the dismissal of family familyId with a FamilyDismissEvent tagged requestTag. */
class `FamilyData$Companion$dismiss$1`(requestTag: Any, familyId: String) :
    FamilyData.ResultHandler<FamilyDismissEvent>(requestTag, { ok, _ -> FamilyDismissEvent(requestTag, ok, familyId) })
