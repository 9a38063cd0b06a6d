package app.client.core.feature.visitor

import app.font.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.myprivilege.PrivilegeProductData
import com.obvovik.lanling.event.user.VisitorReadEvent
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The visitor history's events: opening it marks the visits read on the server; the privilege
 * answer (open-VIP bar or a blurred row) opens the VIP level that unlocks the visitors.
 */
class VisitorEventHandler(private val activity: VisitorHistoryActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VisitorReadEvent) {
        val request = JsonEventRequest(activity.lock, NoReceiverJsonEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.VISITOR_READ)
        request.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PrivilegeProductData) {
        if (event.isFailed || activity.isFinishing) return
        Router.getInstance().openVipProductList(activity, "visitor", event.vipType)
    }
}
