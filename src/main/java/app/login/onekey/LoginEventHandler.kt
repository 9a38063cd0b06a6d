/*
 * Routes the server results of one-key phone login and WeChat login to the next screen, and logs
 * analytics for each outcome. WeChat authorization results arrive as WeChatAuthEvent, which sends
 * the auth code to the server; the answer comes back as WechatLoginEvent. The one-key token
 * request made by OneKeyTokenCallback comes back as LoginEvent. Both results are routed the same
 * way: first by status, then by whether a profile exists. After routing, the object unregisters
 * itself from AppEventBus. agreeProtocol is shared state: ProtocolCheckListener writes it, and the
 * login buttons read it.
 */
package app.login.onekey

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.font.ApiUrls
import app.login.onekey.request.WeChatLoginRequestHandler
import app.login.onekey.wechat.WeChatApiHolder
import base.analytics.AnalyticsTracker
import app.base.request.EventRequestBuilder
import base.toast.ToastManager
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.login.LoginEvent
import com.obvovik.lanling.event.login.WeChatAuthEvent
import com.obvovik.lanling.event.login.WechatLoginEvent
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.common.core.base.Analytics

internal object LoginEventHandler {
    /**
     * Matched by identity: OneKeyTokenCallback hands this object to its request handler, and
     * onEvent(LoginEvent) drops any event for which isNotFromThisRequestTag(requestTag) is true,
     * so other LoginEvents on the bus cause no navigation here.
     */
    val requestTag = Any()
    /**
     * Same role for the WeChat login request built in onEvent(WeChatAuthEvent) and checked in
     * onEvent(WechatLoginEvent).
     */
    val wechatRequestTag = Any()

    /**
     * Starts false and keeps its value for the process lifetime because this is an object.
     * ProtocolCheckListener sets it from the checkbox, WeChatLoginClickListener and the type-3
     * branch of ProtocolCheckListener gate login on it, and logLoginClick sends it.
     */
    var agreeProtocol = false

    /**
     * Both result handlers call this only after a routing branch has run; failure and
     * missing-activity paths return first and leave the handler subscribed.
     */
    fun unregister() {
        AppEventBus.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.isNotFromThisRequestTag(requestTag)) {
            return
        }
        d.m.a.a_2.a()
        d.m.a.e.h.b().o_2?.visibility = View.GONE
        // A failed request logs one "error" event with type -1 and returns before unregister(), so
        // later results still reach this handler.
        if (event.isFailed) {
            val bundle = bundleOf("type" to "-1", "result" to "error", "action_type" to "error", "action_result" to "-1")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("onclick_login_register", bundle)
            }
            Analytics.getInstance().flush()
            return
        }
        // Without a foreground activity there is nothing to start a screen from, so the event is
        // dropped and the handler stays registered.
        val topActivity = App.getInstance().topActivity ?: return
        // "cancellation" and "disable" are checked before hasSetProfile, so such an account never
        // reaches the main screen even with a profile. Example: status "normal" with
        // hasSetProfile=false goes to registration. Only the cancellation branch logs no analytics
        // event.
        if (event.status == "cancellation") {
            Router.getInstance().openLoginUnRegister(topActivity, event.disableMessage)
        } else if (event.status == "disable") {
            val bundle = bundleOf("type" to "0", "result" to "lock", "action_type" to "lock", "action_result" to "0")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("onclick_login_register", bundle)
            }
            Analytics.getInstance().flush()
            Router.getInstance().openLock(topActivity, event.phone)
        } else if (event.hasSetProfile) {
            val bundle = bundleOf("type" to "0", "result" to "login", "action_type" to "login", "action_result" to "0")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("onclick_login_register", bundle)
            }
            Analytics.getInstance().flush()
            val intent = Router.getInstance().createMainIntent(topActivity, 0)
            // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the main
            // screen cannot return to the login pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            topActivity.startActivity(intent)
        } else {
            val bundle = bundleOf("type" to "0", "result" to "register", "action_type" to "register", "action_result" to "0")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("onclick_login_register", bundle)
            }
            Analytics.getInstance().flush()
            // One-key login has no profile data to prefill, so name and avatar are empty; the
            // WeChat handler passes the WeChat ones instead.
            Router.getInstance().openRegister(topActivity, "", "", "oneclick_cellphone")
        }
        unregister()
    }

    /**
     * 按登录方式上报登录点击打点，如微信登录为“wechat”，一键登录为“oneclick_cellphone”。
     */
    fun logLoginClick(type: String) {
        // Any exception from analytics or the device-id lookup is printed and swallowed, so
        // tracking failures do not interrupt the click handling that follows.
        try {
            if (Analytics.getInstance().isEnabled()) {
                val bundle = Bundle()
                bundle.putString("login_type", type)
                bundle.putBoolean("agree_protocol", agreeProtocol)
                bundle.putString("deviceId", SmAntiFraud.getDeviceId())
                val tracker = Analytics.getInstance().tracker
                if (tracker != null) {
                    (tracker as AnalyticsTracker).logEvent("login_click", bundle)
                }
                Analytics.getInstance().flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatAuthEvent) {
        // The SDK error code is logged before the success check, so failed authorizations are
        // tracked too.
        val resultBundle = bundleOf("action_result" to event.errCode)
        val resultTracker = Analytics.getInstance().tracker
        if (resultTracker != null) {
            (resultTracker as AnalyticsTracker).logEvent("wechat_SDK_result", resultBundle)
        }
        Analytics.getInstance().flush()
        if (event.isSuccess) {
            val code = event.code
            val builder = EventRequestBuilder.forEvent(WechatLoginEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.wechatLoginUrl)
            builder.request.setPostEventWhenFail(true)
            builder.requestData.addQueryData("wechatAuthCode", code)
            builder.requestData.addQueryData("deviceId", SmAntiFraud.getDeviceId())
            builder.requestData.addQueryData("bytedanceDeviceId", Analytics.getInstance().getBytedanceDeviceId(""))
            // The wechatRequestTag links this response to onEvent(WechatLoginEvent) below.
            builder.request.setRequestHandler(WeChatLoginRequestHandler(wechatRequestTag))
            builder.request.enqueue()
        } else {
            // Shows "WeChat authorization failed".
            ToastManager.getInstance().show("微信授权失败", true)
        }
        // Detaches the API object that WeChatLoginClickListener stored, on success and failure
        // alike; the safe call skips this when none is held.
        WeChatApiHolder.api?.detach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WechatLoginEvent) {
        if (event.isNotFromThisRequestTag(wechatRequestTag)) {
            return
        }
        if (event.isFailed) {
            val bundle = bundleOf("type" to "-1", "result" to "error", "action_type" to "error", "action_result" to "-1")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("wechat_login_register", bundle)
            }
            Analytics.getInstance().flush()
            return
        }
        val topActivity = App.getInstance().topActivity ?: return
        // Same routing as onEvent(LoginEvent), but logged under "wechat_login_register". The lock
        // page receives the WeChat openId instead of a phone number, and registration is prefilled
        // with the WeChat name and avatar.
        if (event.status == "cancellation") {
            Router.getInstance().openLoginUnRegister(topActivity, event.disableMessage)
        } else if (event.status == "disable") {
            val bundle = bundleOf("type" to "0", "result" to "lock", "action_type" to "lock", "action_result" to "0")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("wechat_login_register", bundle)
            }
            Analytics.getInstance().flush()
            Router.getInstance().openLock(topActivity, wehchatOpenId = event.openId)
        } else if (event.hasSetProfile) {
            val bundle = bundleOf("type" to "0", "result" to "login", "action_type" to "login", "action_result" to "0")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("wechat_login_register", bundle)
            }
            Analytics.getInstance().flush()
            val intent = Router.getInstance().createMainIntent(topActivity, 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            topActivity.startActivity(intent)
        } else {
            val bundle = bundleOf("type" to "0", "result" to "register", "action_type" to "register", "action_result" to "0")
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("wechat_login_register", bundle)
            }
            Analytics.getInstance().flush()
            Router.getInstance().openRegister(topActivity, event.name, event.avatar, "wechat")
        }
        unregister()
    }
}
