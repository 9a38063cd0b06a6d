/*
 * Handles taps on rows of a nearby-users list, with one shared listener for each kind of tapped
 * view, chosen by the constructor's kind value. The user and avatar kinds cast the value taken
 * from the tapped view to MainFateNearbyUserItem, then open either the main screen at a fixed
 * index or that user's page. The sollatix kind sends a coin request for the user and logs a
 * "greet" event. Every branch records the click with ClickTracker first.
 */
package app.fate.nearby

import android.os.Bundle
import android.view.View
import app.font.ApiUrls
import base.analytics.AnalyticsTracker
import com.obvovik.base.app.App
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem
import com.obvovik.lanling.router.Router
import lib.common.core.base.Analytics
import app.track.ClickTracker

/**
 * kind only selects the branch in onClick and the instance holds no other state, so the
 * companion's three objects can serve every row.
 */
class FateItemClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            KIND_USER -> {
                ClickTracker.track(v)
                // With no activity on top, the click is still tracked but nothing opens.
                val activity = App.getInstance().topActivity ?: return
                val item = a_2.a(v) as MainFateNearbyUserItem? ?: return
                // Position 2 opens the main screen at index 2 with sub_index 0 instead of the user
                // page.
                if (item.position == 2) {
                    activity.startActivity(Router.getInstance().createMainIntent(activity, 2).apply {
                        putExtra("sub_index", 0)
                    })
                    return
                }
                Router.getInstance().openUserPage(activity, item.user, source = "home_list_location")
            }
            // Same steps as the user branch, so an avatar tap and a row tap lead to the same
            // screen.
            KIND_AVATAR -> {
                ClickTracker.track(v)
                val activity = App.getInstance().topActivity ?: return
                val item = a_2.a(v) as MainFateNearbyUserItem? ?: return
                if (item.position == 2) {
                    activity.startActivity(Router.getInstance().createMainIntent(activity, 2).apply {
                        putExtra("sub_index", 0)
                    })
                    return
                }
                Router.getInstance().openUserPage(activity, item.user, source = "home_list_location")
            }
            KIND_SOLLATIX -> {
                ClickTracker.track(v)
                // A null item skips both the request and the analytics event, though the click is
                // already tracked.
                val item = a_2.a(v) as MainFateNearbyUserItem?
                if (item != null) {
                    // Every sollatix request gets a new tag object.
                    sollatix(Any(), item.user.uid)
                    val bundle = Bundle().apply {
                        putString("from", "feed")
                    }
                    val sink = Analytics.getInstance().sink
                    // With no sink the event is dropped, but flush still runs.
                    if (sink != null) {
                        (sink as AnalyticsTracker).track("greet", bundle)
                    }
                    Analytics.getInstance().flush()
                }
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Tags the request with requestTag, names CoinSollatixEvent as its event class, sets the coin
     * URL and the target uid as the "to" query value, then queues it without waiting for a
     * response.
     */
    private fun sollatix(requestTag: Any, uid: String) {
        val request = JsonEventRequest(requestTag, CoinSollatixEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.coinSollatix)
        requestData.addQueryData("to", uid)
        request.enqueue()
    }

    companion object {
        private const val KIND_SOLLATIX = 0
        private const val KIND_AVATAR = 1
        private const val KIND_USER = 2

        val sollatix = FateItemClickListener(KIND_SOLLATIX)
        val avatar = FateItemClickListener(KIND_AVATAR)
        val user = FateItemClickListener(KIND_USER)
    }
}
