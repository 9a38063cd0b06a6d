/*
 * Binds a withdrawal account. The bank or Alipay fields are watched together, and the action
 * button is enabled only when WithdrawInfoValidator accepts all four. Filled fields go to the
 * server under this screen's tag. WeChat binding instead sends an auth request to the WeChat app.
 * WithdrawBindInfoEventHandler reacts to the answers, and the field watcher is disposed with the
 * screen.
 */
package com.obvovik.lanling.feature.coin.activity

import `in`.srain.cube.request.JsonData
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.coin.exchange.ButtonEnabledConsumer
import app.coin.exchange.WithdrawBindInfoEventHandler
import app.coin.exchange.WithdrawInfoValidator
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.font.WechatStateHolder
import base.toast.ToastManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.obvovik.base.AppConfig
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.BindCashAccountEvent
import com.obvovik.lanling.event.coin.WechatWithdrawEvent
import com.tangyu.yutian.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.Serializable

/**
 * Binding a withdrawal account: an Alipay or bank account by its four fields (the button is enabled
 * once all are filled) sent to BIND_CASH_ACCOUNT, or WeChat by its auth sent to WECHAT_WITHDRAW_BIND;
 * WithdrawBindInfoEventHandler closes the screen once bound.
 */
class WithdrawBindInfoActivity : BaseActivity() {

    /**
     * Tags this screen's bind requests, so their answers can be matched to this activity.
     */
    val requestTag = Any()
    /**
     * Keeps the field watcher so onDestroy can stop it.
     */
    private var filled: Disposable? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_withdraw_bind_info)
        initToolbar()
        setTitle(R.string.area_title_withdraw_bind_info_activity)
        // Only the type is read here; "bank_card" checks the bank option, and any other value, or
        // no extra, leaves the layout's default choice.
        if ((intent.getSerializableExtra("key_withdraw_info") as? WithDrawInfo)?.type == "bank_card") {
            findViewById<RadioButton>(R.id.type_bank).isChecked = true
        }
        // The order fixes each field's index: 0 real name, 1 cert number, 2 phone, 3 account
        // number. The validator and the request below rely on it.
        val fields = listOf(R.id.real_name, R.id.cert_no, R.id.phone_num, R.id.account_no).map { findViewById<EditText>(it) }
        // combineLatest emits only once all four have emitted. textChanges emits each field's
        // current text on subscribe, so the button state is set at once.
        filled = Observable.combineLatest(fields[0].textChanges(), fields[1].textChanges(), fields[2].textChanges(), fields[3].textChanges(), WithdrawInfoValidator)
            .subscribe(ButtonEnabledConsumer(this))
        a_2.a(findViewById<Button>(R.id.action_button)) {
            JsonEventRequest(requestTag, BindCashAccountEvent::class.java).apply {
                requestData.setRequestUrl(ApiUrls.BIND_CASH_ACCOUNT)
                // The radio choice is read when the button is tapped, not when the screen opens.
                requestData.addQueryData("accountType", if (findViewById<RadioButton>(R.id.type_bank).isChecked) "bank_card" else "ali_pay")
                requestData.addQueryData("realName", fields[0].text.toString())
                requestData.addQueryData("certNo", fields[1].text.toString())
                requestData.addQueryData("phoneNum", fields[2].text.toString())
                requestData.addQueryData("accountNo", fields[3].text.toString())
                enqueue()
            }
        }
        a_2.a(findViewById<TextView>(R.id.wechat_bind)) {
            // A fresh WeChat API object is made on each tap.
            val wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId(), true)
            if (!wxApi.isWXAppInstalled) {
                ToastManager.getInstance().show(R.string.wechat_not_installed)
            } else {
                wxApi.registerApp(AppConfig.wechatAppId())
                // The state comes from WechatStateHolder, so the auth answer can be checked
                // against it.
                wxApi.sendReq(SendAuth.Req().apply { state = WechatStateHolder.wechatState; scope = "snsapi_userinfo" })
            }
        }
        AppEventBus.bindContainerAndHandler(this, WithdrawBindInfoEventHandler(this))
    }

    /**
     * Stops the field watcher before the activity is destroyed.
     */
    override fun onDestroy() {
        filled?.dispose()
        super.onDestroy()
    }

    /**
     * One bound withdraw account: its type (ali_pay, wechat_pay, bank_card), as the account event
     * builds it; its payload is kept raw, as its readers wrap it again with JsonData.create.
     */
    class WithDrawInfo(val type: String, @Transient val account: JsonData?, payload: JsonData?) : Serializable {
        /**
         * Transient fields are skipped by Java serialization, so an instance read back from an
         * intent has null account and payload; only the type survives.
         */
        @Transient
        val payload: Any? = payload?.rawData
    }

    companion object {
        /** WeChat bound (its openId came back) closes the screen; else the bind failed. */
        fun handleWechatWithdrawEvent(activity: WithdrawBindInfoActivity, event: WechatWithdrawEvent) {
            // An empty openId counts as a failed bind: the toast shows and the screen stays open.
            if (event.openId.isEmpty()) {
                ToastManager.getInstance().show("绑定失败，请重试", true)
            } else {
                activity.finish()
            }
        }
    }
}
