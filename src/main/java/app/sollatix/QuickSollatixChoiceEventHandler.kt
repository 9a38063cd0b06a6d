/*
 * Reacts to bus events for the choice dialog on the main thread. A recommend event stores its
 * countdown and counts in the dialog's companion. It then renders both counts as sized text into
 * the dialog's labels and attaches click listeners for the video and text options. A batch event
 * asks for fresh counts under the shared lock.
 */
package app.sollatix

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.sollatix.QuickSollatixBatchEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixRecommendEvent
import app.sollatix.request.SollatixRequests
import com.obvovik.lanling.feature.sollatix.fragment.TextGreetingClickListener as TextSollatixClickListener
import com.obvovik.lanling.feature.sollatix.fragment.VideoGreetingClickListener as VideoSollatixClickListener
import kotlinx.android.synthetic.main.quick_sollatix_choice_dialog.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handler for the choice dialog. It writes the counters in QuickSollatixChoiceDialog's companion, so
 * every instance and handler sees the last received values.
 */
class QuickSollatixChoiceEventHandler(private val dialog: QuickSollatixChoiceDialog): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixRecommendEvent) {
        QuickSollatixChoiceDialog.countDown = event.countDown
        QuickSollatixChoiceDialog.availableNum = event.availableNum
        QuickSollatixChoiceDialog.videoAvailableNum = event.videoAvailableNum

        // Each label formats a count into the left-times string. It then sets every character but
        // the last to 1.5x and the last to 0.5x, so in a 4-character string characters 0–2 grow
        // and character 3 shrinks.
        var span = SpannableString(dialog.getString(R.string.sollatix_left_times, QuickSollatixChoiceDialog.videoAvailableNum.toString()))
        span.setSpan(RelativeSizeSpan(1.5f), 0 , span.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(RelativeSizeSpan(0.5f), span.length - 1, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dialog.video_times.text = span

        span = SpannableString(dialog.getString(R.string.sollatix_left_times, QuickSollatixChoiceDialog.availableNum.toString()))
        span.setSpan(RelativeSizeSpan(1.5f), 0 , span.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(RelativeSizeSpan(0.5f), span.length - 1, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dialog.text_times.text = span

        // New listeners are built from the dialog on every recommend event.
        a_2.a(dialog.video_sollatix, VideoSollatixClickListener(dialog))
        a_2.a(dialog.text_sollatix, TextSollatixClickListener(dialog))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixBatchEvent) {
            // There is no tag check here, so a batch event from any sender triggers a count query.
            SollatixRequests.sender
                    .send(QuickSollatixChoiceDialog.lock, "queryNum")
    }

}
