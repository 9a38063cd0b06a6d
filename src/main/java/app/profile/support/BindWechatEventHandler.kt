package app.profile.support

import base.toast.ToastManager
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.BindWechatEvent
import com.obvovik.lanling.event.user.GetUserWeChatEvent
import com.obvovik.lanling.feature.profile.activity.BindWechatActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The WeChat page's events: the id the server knows for the user is offered for confirmation; the
 * id saved closes the page; a refusal shows its reason.
 */
class BindWechatEventHandler(private val activity: BindWechatActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetUserWeChatEvent) = BindWechatActivity.showWechatConfirmDialog(activity, event.wechat)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindWechatEvent) {
        ToastManager.getInstance().show(activity.getString(R.string.user_profile_wechat_bound), true)
        activity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        ToastManager.getInstance().show(event.message, true)
    }
}
