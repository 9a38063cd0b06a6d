package app.rallalia.analytics

import com.obvovik.lanling.feature.rallalia.datamodel.EvaluateEnum
import com.uc.webview.export.internal.utility.a_2

/** The video match's analytics events, sent like the app's other events (a_2.h, then a_2.a). */
object RallaLiaAnalytics {
    fun trackEvaluateRequest(evaluate: EvaluateEnum) {
        val event = a_2.h("video_match_evaluate_click")
        a_2.a(event, "evaluate", evaluate.value)
        a_2.a(event)
    }

    fun trackTopupClick() {
        a_2.a(a_2.h("video_match_topup_click"))
    }

    fun trackCallMuteToggle(muted: Boolean) {
        val event = a_2.h("video_match_call_mute_click")
        a_2.a(event, "muted", muted)
        a_2.a(event)
    }

    /** duration is in seconds; side is "positive" when this side hung up, "negative" when the peer did. */
    fun trackCallHangup(duration: Long, reason: String, side: String, payMode: String, matchType: String) {
        val event = a_2.h("video_match_call_hangup")
        a_2.a(event, "duration", duration)
        a_2.a(event, "reason", reason)
        a_2.a(event, "type", side)
        a_2.a(event, "mode", payMode)
        a_2.a(event, "order_type", matchType)
        a_2.a(event)
    }

    fun trackCallFailure(reason: String) {
        val event = a_2.h("video_match_call_fail")
        a_2.a(event, "reason", reason)
        a_2.a(event)
    }
}
