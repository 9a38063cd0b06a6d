/*
 * Keeps UnregisterActivity in step with the server's account state through two EventBus
 * subscribers on the main thread. Any cancellation reply triggers a fresh accountState request.
 * The state reply is stored on the activity for UnregisterClickListener and restyles the hint and
 * the negative button, closing the loop of click, cancellation reply, state request and UI update.
 */
package app.unregister

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.font.ApiUrls
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.AccountCancellationEvent
import com.obvovik.lanling.event.login.AccountStateEvent
import com.obvovik.lanling.feature.unregister.UnregisterActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnregisterEventHandler(val activity: UnregisterActivity) : SimpleEventHandler(){
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountCancellationEvent) {
        // The event's own data is not read; the UI only changes once the state reply arrives.
        val getResult = JsonEventRequest(Any(), AccountStateEvent::class.java)
        getResult.requestData.requestUrl = ApiUrls.accountState
        getResult.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountStateEvent) {
        // Stored before the views change, so the next click is decided on this reply.
        activity.accountStateEvent = event
        // True shows the hint and the cancel-deregistration label on the enabled gradient with
        // white text. False hides the hint and shows the deregister label on the unavailable
        // background with dark text.
        if (event.result) {
            activity.findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.negative_button).text = "取消注销"
            activity.findViewById<Button>(R.id.negative_button).setTextColor(Color.parseColor("#FFFFFF"))
            activity.findViewById<Button>(R.id.negative_button).setBackgroundResource(com.tangyu.yutian.R.drawable.common_button_round_shape_gradient_enable)
        } else {
            activity.findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
            activity.findViewById<Button>(R.id.negative_button).text = "注销账户"
            activity.findViewById<Button>(R.id.negative_button).setBackgroundResource(com.tangyu.yutian.R.drawable.common_button_round_unregister_unavailable)
            activity.findViewById<Button>(R.id.negative_button).setTextColor(Color.parseColor("#333333"))
        }
    }
}
