/*
 * Applies a VideoCallPointProfitEvent to the profit dialog's views on the main thread, and drops
 * events carrying another request tag. The description texts arrive as HTML and are rendered
 * through fromHtml.
 */
package app.videocall.profit.ui

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.videocall.challenge.VideoCallPointProfitEvent
import kotlinx.android.synthetic.main.video_call_profit_bottom_dialog_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class VideoCallProfitEventHandler(
    private val fragment: VideoCallProfitBottomDialogFragment
) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoCallPointProfitEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        // The addition group shows only when showDetail is true. For example, pointProfit 20
        // renders as " + 20".
        fragment.profit_addition_group.visibility = if (event.showDetail) View.VISIBLE else View.GONE
        fragment.profit.text = " + ${event.pointProfit}"
        fragment.addition_desc.text = fromHtml(event.prizeDesc)
        fragment.duration_desc.text = fromHtml(event.upgradeDesc)
    }
}

@Suppress("DEPRECATION")
private fun fromHtml(source: String?): Spanned {
    // API 24 and later use the overload that takes flags; older versions fall back to the
    // deprecated one-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(source)
    }
}
