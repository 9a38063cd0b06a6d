/*
 * Hides the send-gift tip group in an activity and logs a close event that carries the current
 * level.
 */
package app.chat.overlay

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import base.analytics.AnalyticsTracker
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.GirlGiftGuideEvent
import lib.common.core.base.Analytics

class GirlGiftTipHelper(val activity: FragmentActivity, val userId: String) {
    var level = "0"
    var giftEvent: GirlGiftGuideEvent? = null
    /**
     * event and intimacyLevel are delegated aliases, so writing either one changes giftEvent or
     * level.
     */
    var event by ::giftEvent
    var intimacyLevel by ::level

    fun hideView() = hideSendGiftTip()

    fun hideSendGiftTip() {
        // An already gone tip returns here, so repeated hides log no duplicate close events.
        if (activity.findViewById<Group>(R.id.sendGiftTipGroup).visibility == View.GONE) {
            return
        }
        val analyticsBundle = Bundle()
        analyticsBundle.putString("level", level)
        val sink = Analytics.getInstance().sink
        if (sink != null) {
            (sink as AnalyticsTracker).logEvent("girl_gift_send_guide_close", analyticsBundle)
        }
        // The flush runs even when no sink is set.
        Analytics.getInstance().flush()
        activity.findViewById<Group>(R.id.sendGiftTipGroup).visibility = View.GONE
    }
}
