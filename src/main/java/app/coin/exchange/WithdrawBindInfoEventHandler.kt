/*
 * Handles WeChat withdrawal account binding for WithdrawBindInfoActivity. After a successful
 * WeChat auth it sends the auth code to the bind endpoint, tagged with the activity's requestTag.
 * The resulting WechatWithdrawEvent goes to the activity's static handler, and a successful
 * BindCashAccountEvent finishes the activity. Only the auth subscriber is pinned to the main
 * thread; the other two use the Subscribe default mode.
 */
package app.coin.exchange

import app.font.ApiUrls
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.BindCashAccountEvent
import com.obvovik.lanling.event.coin.WechatWithdrawEvent
import com.obvovik.lanling.event.login.WeChatAuthEvent
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import base.toast.ToastManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawBindInfoEventHandler(private val activity: WithdrawBindInfoActivity): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatAuthEvent) {
        // A failed auth shows an error toast and sends no bind request.
        if (!event.isSuccess) {
            ToastManager.getInstance().show("绑定失败，请重试", true)
            return
        }
        val request = JsonEventRequest<WechatWithdrawEvent>(activity.requestTag, WechatWithdrawEvent::class.java)
        val requestData = request.requestData
        request.setPostEventWhenFail(true)
        requestData.setRequestUrl(ApiUrls.WECHAT_WITHDRAW_BIND)
        requestData.addQueryData("wechatAuthCode", event.code)
        request.enqueue()
    }

    @Subscribe
    fun onEvent(event: BindCashAccountEvent) {
        // Only success closes the screen; a failed bind leaves the activity open.
        if (event.success()) {
            activity.finish()
        }
    }

    @Subscribe
    fun onEvent(event: WechatWithdrawEvent) {

        WithdrawBindInfoActivity.handleWechatWithdrawEvent(activity, event)

    }
}
