/*
 * Starts WeChat login when the WeChat button on the one-key page is tapped. Each tap is tracked
 * and logged as a "wechat" login click. Authorization proceeds only when
 * LoginEventHandler.agreeProtocol is true; otherwise a reminder toast is shown. For authorization,
 * a WeChat API is created for the top activity and stored in WeChatApiHolder so LoginEventHandler
 * can detach it afterwards. An auth request with the snsapi_userinfo scope and the shared state
 * value is then sent.
 */
package app.login.onekey

import android.view.View
import app.font.WechatStateHolder
import app.login.onekey.wechat.WeChatApiHolder
import app.track.ClickTracker
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvovik.base.app.App
import com.obvovik.base.AppConfig

object WeChatLoginClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        LoginEventHandler.logLoginClick("wechat")

        if (LoginEventHandler.agreeProtocol) {
            doWeChatAuth()
        } else {
            ToastManager.getInstance().show(R.string.login_login_please_choose_agree_again)
        }
    }

    private fun doWeChatAuth() {
        // With no foreground activity the tap silently does nothing.
        App.getInstance().getTopActivity()?.let {
            val weChatApi = WXAPIFactory.createWXAPI(it, AppConfig.wechatAppId(), true)
            // Stored before the installed check, so the holder is replaced even when WeChat turns
            // out not to be installed.
            WeChatApiHolder.api = weChatApi
            if (weChatApi != null) {
                if (!weChatApi.isWXAppInstalled) {
                    ToastManager.getInstance().show(R.string.wechat_not_installed)
                } else {
                    weChatApi.registerApp(AppConfig.wechatAppId())
                    val req = SendAuth.Req()
                    req.state = WechatStateHolder.wechatState
                    req.scope = "snsapi_userinfo"
                    weChatApi.sendReq(req)
                }
            }
        }
    }
}
