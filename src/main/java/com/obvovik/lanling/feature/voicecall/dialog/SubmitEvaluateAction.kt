/*
 * Acts as a click handler that reads the selected reasons, the star rating and the dialog
 * arguments. It sends them to the evaluation submit endpoint and also passes score, reason and
 * from to a_2. When the arguments hold no User under "user", nothing is sent at all.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import android.text.TextUtils
import android.view.View
import android.widget.RatingBar
import app.font.ApiUrls
import app.videocall.evaluate.VideoCallEvaluateDialogFragment
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.videocall.VideoCallEvaluateSubmitEvent
import app.base.user.UserData

/**
 * 提交通话评价
 */
internal class SubmitEvaluateAction(private val fragment: VideoCallEvaluateDialogFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val itemArray = VideoCallEvaluateDialogFragment.getSelectedReasons(fragment)
        val user = fragment.arguments?.getSerializable("user") as? User
        // There is no submission without a target user, because toUserId comes from it.
        if (user != null) {
            // A missing "from" argument is replaced with an empty string.
            val from = fragment.arguments?.getString("from") ?: ""
            // RatingBar returns a float and toInt truncates it, so a rating of 3.5 is sent as 3.
            val score = fragment.requireView().findViewById<RatingBar>(R.id.rating_bar).rating.toInt()
            JsonEventRequest(fragment.requestTag, VideoCallEvaluateSubmitEvent::class.java).apply {
                requestData.apply {
                    requestUrl = ApiUrls.VIDEO_CALL_EVALUATE_SUBMIT
                    // The reasons are joined with commas, so "a" and "b" become "a,b", and an
                    // empty selection sends an empty string.
                    addQueryData("reason", TextUtils.join(",", itemArray))
                    addQueryData("score", score)
                    addQueryData("fromUserId", UserData.getInstance().uid)
                    addQueryData("toUserId", user.uid)
                }
            }.enqueue()
            // Unlike the request, this reason is itemArray's own toString form, not the
            // comma-joined string.
            val reason = itemArray.toString()
            val event = a_2.h("video_call_evaluation")
            a_2.a(event, "score", score)
            a_2.a(event, "reason", reason)
            a_2.a(event, "from", from)
            a_2.a(event)
        }
    }
}
