/*
 * Handles a tap on the in-app message notification. It removes the shown view, opens the chat
 * named by the event, and logs a click event with the event's intimacy value.
 */
package app.chat.overlay

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.track.ClickTracker
import base.analytics.AnalyticsTracker
import com.obvovik.base.app.App
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent
import com.obvovik.lanling.router.Router
import lib.common.core.base.Analytics
import java.lang.ref.WeakReference

class ShowMessageClickListener(val event: ShowMessageNotificationEvent) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)

        // Refills the shared content frame reference from the top activity when it was cleared,
        // the same way DismissRunnable does.
        if (MessageNotificationManager.containerRef?.get() == null) {
            MessageNotificationManager.containerRef = WeakReference<FrameLayout>(MessageNotificationManager.getContentFrame(App.getInstance().topActivity));
        }

        // Removes the view at once, with no slide-out animation, before the chat opens.
        MessageNotificationManager.removeFromParent(MessageNotificationManager.targetViewRef?.get())
        Router.getInstance().openChat("", event.chatId, "chat")

        val readIntimacy = event.intimacy
        val analyticsBundle = Bundle()
        analyticsBundle.putDouble("current_intimacy", readIntimacy)
        val sink = Analytics.getInstance().sink
        if (sink != null) {
            (sink as AnalyticsTracker).logEvent("click_inner_push", analyticsBundle)
        }
        // The flush runs whether or not a sink is set.
        Analytics.getInstance().flush()
    }
}
