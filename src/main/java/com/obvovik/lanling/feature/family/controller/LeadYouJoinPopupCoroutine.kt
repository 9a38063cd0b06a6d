package com.obvovik.lanling.feature.family.controller

import app.family.ui.LeadYouJoinConsumer
import kotlinx.coroutines.CoroutineScope

/** The reminder a newcomer gets once the family chat is shown: the bar that joins the family for free. */
class LeadYouJoinPopupCoroutine(private val consumer: LeadYouJoinConsumer<*>, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        consumer.controller.updateInviteJoinStatus(true)
    }
}
