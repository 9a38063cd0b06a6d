/*
 * Handles the button on UnregisterActivity, either posting to the accountCancellation endpoint or
 * asking for confirmation first. The choice rests on the AccountStateEvent that
 * UnregisterEventHandler last stored on the activity. The request's reply arrives as an
 * AccountCancellationEvent for that handler.
 */
package app.unregister

import android.view.View
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.AccountCancellationEvent
import com.obvovik.lanling.feature.unregister.UnregisterActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.track.ClickTracker

class UnregisterClickListener(val activity: UnregisterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        // Not yet counting down: ask for confirmation before starting it
        if (activity.accountStateEvent != null && !activity.accountStateEvent!!.result) {
            LanLingNormalDialog.show(activity.supportFragmentManager, "注销确认", "确认后开启注销倒计时,15天内未登录将自动注销,不可恢复,请慎重", "确认", "取消", UnregisterConfirmAction())
        } else {
            // Reached when the stored result is true or not yet loaded (null), so a tap before the
            // first state reply also sends action=false.
            val event = JsonEventRequest(Any(), AccountCancellationEvent::class.java)
            event.requestData.requestUrl = ApiUrls.accountCancellation
            event.requestData.addPostData("action", false)
            event.enqueue()
        }
    }
}
