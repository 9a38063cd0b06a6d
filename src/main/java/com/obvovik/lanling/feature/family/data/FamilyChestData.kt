package com.obvovik.lanling.feature.family.data

import app.base.request.EventRequestBuilder
import app.font.ApiUrls
import com.obvovik.lanling.event.family.FamilyCheckInEvent

/** The family chest's requests: the daily check-in its button makes (answered as the profile's check-in is). */
object FamilyChestData {
    @JvmStatic
    fun checkIn(requestTag: Any, familyId: String) {
        val builder = EventRequestBuilder.create(FamilyCheckInEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.FAMILY_CHECK_IN)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("from", "family_box")
        builder.request.setRequestHandler(`FamilyData$Companion$checkIn$1`(requestTag, familyId))
        builder.request.enqueue()
    }
}
