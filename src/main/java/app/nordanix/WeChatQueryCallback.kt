/*
 * Handles the result of a WeChat lookup for DeepLinkDialogActivity. A non-empty WeChat id opens
 * the unlock dialog, whose dismissal finishes the activity. An empty result or an error finishes
 * the activity immediately.
 */
package app.nordanix

import android.text.TextUtils
import app.core.client.feature.contact.dialog.WeChatContactDialog as UnlockWeChatDialog
import core.callback.RequestCallback
import com.obvovik.lanling.event.user.GetUserWeChatEvent
import com.obvovik.lanling.feature.nordanix.DeepLinkDialogActivity

class WeChatQueryCallback(val activity: DeepLinkDialogActivity) : RequestCallback<Any> {
    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        activity.finish()
    }

    override fun onSuccess(data: Any) {
        // The cast throws if data is not a GetUserWeChatEvent.
        val wechatPayEvent = data as GetUserWeChatEvent
        // TextUtils.isEmpty treats null and empty alike, so both take the finish branch.
        if (TextUtils.isEmpty(wechatPayEvent.wechat).not()) {
            val wechat = wechatPayEvent.wechat
            val dialog = UnlockWeChatDialog()
            dialog.weChat = wechat
            dialog.setOnDismissListener(WeChatDismissListener(this))
            dialog.show(activity.supportFragmentManager, "unlockWechat")
        } else {
            activity.finish()
        }
    }
}
