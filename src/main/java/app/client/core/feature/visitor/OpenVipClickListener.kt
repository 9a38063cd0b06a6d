package app.client.core.feature.visitor

import android.view.View
import app.font.ApiUrls
import app.track.ClickTracker
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.myprivilege.PrivilegeProductData
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity

/**
 * The open-VIP bar of the visitor history: asks which VIP level unlocks the visitors, as a blurred
 * row does; VisitorEventHandler then opens that level's page.
 */
class OpenVipClickListener(private val activity: VisitorHistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        val request = JsonEventRequest(activity.lock, PrivilegeProductData::class.java)
        request.requestData.setRequestUrl(ApiUrls.PRIVILEGE_PRODUCT_URL)
        request.enqueue()
    }
}
