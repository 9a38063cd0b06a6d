/*
 * Acts as the RxJava Consumer for both timers started in the waiting screen's initData, with kind
 * choosing the job: START_DELAY sends the tagged match-apply request, and SUBTITLE_SWITCH rotates
 * the subtitle. It writes the activity's fields and views directly, so it relies on the observeOn
 * main-thread calls in initData.
 */
package com.obvovik.lanling.feature.rallalia.activity

import com.uc.webview.export.internal.utility.a
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.rallalia.RallaLiaApplyMatchEvent

import app.font.ApiUrls
import app.base.user.UserData

import kotlinx.android.synthetic.main.video_match_waiting_activity.*

import io.reactivex.functions.Consumer as g

class TimerSubtitleAction(private val kind: Int, private val activity: RallaLiaWaitingActivity) :
    g<Any> {

    companion object {
        const val START_DELAY = 0
        const val SUBTITLE_SWITCH = 1
    }

    /**
     * The emitted tick value is ignored; only kind decides the work.
     */
    override fun accept(o1: Any) {
        when (kind) {
            START_DELAY -> {
                activity.matchStartDelayPassed = true
                a.a(a.h("video_match_request_start"))
                val jsonEventRequest = JsonEventRequest(
                    activity.requestTag,
                    RallaLiaApplyMatchEvent::class.java
                )
                // Failures are posted as events too, so the activity's apply handler sees isFailed
                // and stops polling.
                jsonEventRequest.setPostEventWhenFail(true)
                jsonEventRequest.getRequestData().setRequestUrl(ApiUrls.VIDEO_MATCH_APPLY_URL)
                jsonEventRequest.enqueue()

            }

            SUBTITLE_SWITCH -> {
                // Example: index 2 becomes (2 + 1) % 3 = 0, wrapping to the first subtitle.
                activity.mSubtitleIndex =
                    (activity.mSubtitleIndex + 1) % RallaLiaWaitingActivity.subtitleCount

                // The subtitle set is chosen from the current user's gender on every tick, and a
                // null id leaves the text unchanged.
                val id = if (UserData.getInstance().user.isMale()) {
                    RallaLiaWaitingActivity.maleSubtitleMap[activity.mSubtitleIndex]
                } else {
                    RallaLiaWaitingActivity.femaleSubtitleMap[activity.mSubtitleIndex]
                }

                id?.let {
                    activity.subtitle.setText(it)
                }
            }

        }
    }
}
