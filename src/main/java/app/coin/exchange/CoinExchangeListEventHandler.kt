/*
 * Runs the coin-exchange list screen by reacting to EventBus events on the main thread and sending
 * further requests through the activity it holds. Item clicks branch into a point-to-coin exchange
 * or a withdrawal verification check. The check's result leads to face verification, to full
 * verification (token, then camera permission, then verifyFull), or to the item's detail. A
 * quick-WeChat item then goes through WeChat authorization, an openId lookup and a confirm
 * request, which reads the item saved in selectedItem.
 */
package app.coin.exchange

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tangyu.yutian.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvovik.base.AppConfig
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.coin.CoinExchangeDetailEvent
import com.obvovik.lanling.event.coin.CoinExchangeListEvent
import com.obvovik.lanling.event.coin.CoinExchangeListItemButtonClickEvent
import com.obvovik.lanling.event.coin.PointExchangeCoinEvent
import com.obvovik.lanling.event.coin.WechatWithdrawConfirmEvent
import com.obvovik.lanling.event.coin.WechatWithdrawEvent
import com.obvovik.lanling.event.login.WeChatAuthEvent
import com.obvovik.lanling.event.verify.GetFullVerifyTokenEvent
import com.obvovik.lanling.event.verify.VerifyConfirmEvent
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity
import com.obvovik.lanling.feature.coin.activity.CoinExchangeListActivity
import com.obvovik.lanling.feature.coin.view.LanLingWithdrawSuccessDialog
import com.obvovik.lanling.feature.verify.data.VerifyConfirmRequestHandler
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls
import app.font.WechatStateHolder
import app.config.AppConfigManager
import app.base.request.EventRequestBuilder
import base.toast.ToastManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinExchangeListEventHandler(
    private val activity: CoinExchangeListActivity
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinExchangeListEvent) {
        // Other screens' replies share the bus, so this tag filter keeps them from overwriting
        // this list.
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        with(activity) {
            // The balance is formatted into a string resource, so a pointBalance of 1200 becomes
            // the text "1200" inside that template.
            findViewById<TextView>(id.balance).text = getString(R.string.coin_exchange_list_balance, event.pointBalance.toString())
            adapter.items = event.products
            adapter.loadingView.showContent()
            if (event.showFrame) {
                // Builds HTML text whose link target is the configured "withdrawalInstructions"
                // URL, the same page WithdrawInstructionsClickListener opens.
                val message = StringBuilder("根据平台最新提现规则，提现将正常收取手续费，详情查看 <a href=")
                    .append(AppConfigManager.getInstance().getUrl("withdrawalInstructions"))
                    .append("><font color='#47A6F4'><b>云朵提现手续费说明</b></font></a><br/><br/>鉴于您是平台老用户，您在 2021.08.31 前提现免手续费，之后按月累计提现金额正常收取。")
                    .toString()
                LanLingNormalDialog.show(supportFragmentManager, "提现说明", message, "", "我知道了", null, 3)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinExchangeListItemButtonClickEvent) {
        with(activity) {
            // No tag check here. Type "coin" exchanges points directly, "money" first asks the
            // server whether verification is needed, and any other type does nothing.
            when (event.item.type) {
                "coin" -> {
                    // An item with id 5, for example, sends productId=5 to POINT_EXCHANGE_COIN,
                    // and the reply comes back as PointExchangeCoinEvent under this screen's tag.
                    JsonEventRequest(requestTag, PointExchangeCoinEvent::class.java).apply {
                        requestData.setRequestUrl(ApiUrls.POINT_EXCHANGE_COIN)
                        requestData.addQueryData("productId", event.item.id)
                        enqueue()
                    }
                }
                "money" -> {
                    EventRequestBuilder.create(VerifyConfirmEvent::class.java).apply {
                        requestData.setRequestUrl(ApiUrls.VERIFY_CONFIRM)
                        // The request handler is given the item id and the screen's tag, and the
                        // VerifyConfirmEvent handler below filters on that same tag.
                        request.setRequestHandler(VerifyConfirmRequestHandler(event.item.id, requestTag))
                        request.enqueue()
                    }
                }
                else -> Unit
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PointExchangeCoinEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        // A failed exchange is dropped silently; only a success reloads the data and shows the
        // toast.
        if (!event.success) return
        with(activity) {
            initData()
            ToastManager.getInstance().show(R.string.coin_exchange_point_exchange_coin_toast)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerifyConfirmEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        with(activity) {
            // FACE_VERIFY and FULL_VERIFY each show a dialog whose positive button starts that
            // flow. Any other result goes straight to fetching the detail for event.productId.
            when(event.result) {
                VerifyConfirmEvent.FACE_VERIFY -> {
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.coin_exchange_list_face_verify_dialog_message))
                        .setPositiveButton(R.string.coin_exchange_list_verify_dialog_positive_button, VerifyDialogClickListener(this))
                        .show()
                }
                VerifyConfirmEvent.FULL_VERIFY -> {
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.coin_exchange_list_full_verify_dialog_message))
                        .setPositiveButton(R.string.coin_exchange_list_verify_dialog_positive_button, FullVerifyTokenClickListener(this))
                        .show()
                }
                else -> {
                    JsonEventRequest(requestTag, CoinExchangeDetailEvent::class.java).apply {
                        requestData.setRequestUrl(ApiUrls.COIN_EXCHANGE_DETAIL)
                        requestData.addQueryData("id", event.productId)
                        enqueue()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetFullVerifyTokenEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        with(activity) {
            // The filter passes the result only when the token is non-empty, so an empty token
            // ends the flow with neither verification nor toast. The returned subscription is
            // stored in cameraPermission.
            cameraPermission = RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .filter(NonEmptyTokenPredicate(event.verifyToken))
                .subscribe(CameraPermissionConsumer(this, event.verifyToken))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinExchangeDetailEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        with(activity) {
            // quickWechat items withdraw through WeChat authorization instead of opening the
            // detail page. The item is saved in selectedItem because the WechatWithdrawEvent
            // handler later reads its id.
            if (event.item!!.quickWechat) {
                // 快速微信
                selectedItem = event.item

                // wxApi is kept on the activity; the app is registered only when WeChat is
                // installed, just before the auth request is sent.
                wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId(), true)
                wxApi?.apply {
                    if (!isWXAppInstalled) {
                        ToastManager.getInstance().show(R.string.wechat_not_installed)
                    } else {
                        registerApp(AppConfig.wechatAppId())
                        val req = SendAuth.Req()
                        req.state = WechatStateHolder.wechatState
                        req.scope = "snsapi_userinfo"
                        sendReq(req)
                    }
                }
            } else {
                val intent = Intent(this, CoinExchangeDetailActivity::class.java)
                intent.putExtra("key_coin_exchange_item", event.item!!)
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatAuthEvent) {
        with(activity) {
            // No tag check: any WeChat auth result posted while this handler is registered is
            // acted on. A success trades its code for an openId, and a failure only shows a retry
            // toast.
            if (event.isSuccess) {
                val code = event.code
                // This request is tagged with a fresh Any() rather than requestTag, and the
                // WechatWithdrawEvent handler below does not filter by tag.
                JsonEventRequest(Any(), WechatWithdrawEvent::class.java).apply {
                    // Asks for WechatWithdrawEvent to be posted even when the request fails, so
                    // the next handler still runs and can report a missing openId.
                    setPostEventWhenFail(true)
                    requestData.setRequestUrl(ApiUrls.WECHAT_WITHDRAW_AUTH)
                    requestData.addQueryData("wechatAuthCode", code)
                    enqueue()
                }
            } else {
                ToastManager.getInstance().show("微信授权失败，请重试", true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WechatWithdrawEvent) {
        with(activity) {
            if (TextUtils.isEmpty(event.openId)) {
                ToastManager.getInstance().show("获取openId失败", true)
                return
            }
            // A null selectedItem means nothing is sent. Otherwise its id and the openId go to
            // WECHAT_WITHDRAW_CONFIRM.
            selectedItem?.also { item ->
                JsonEventRequest(requestTag, WechatWithdrawConfirmEvent::class.java).apply {
                    requestData.setRequestUrl(ApiUrls.WECHAT_WITHDRAW_CONFIRM)
                    requestData.addQueryData("productId", item.id)
                    requestData.addQueryData("openId", event.openId)
                    enqueue()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WechatWithdrawConfirmEvent) {
        with(activity) {
            // Only a confirm reply for this screen counts. A false result shows a failure toast,
            // while true reloads the list and shows the success dialog.
            if (event.isNotFromThisRequestTag(requestTag)) return
            if (!event.result) {
                ToastManager.getInstance().show("提现失败", true)
                return
            }
            initData()
            LanLingWithdrawSuccessDialog.show(supportFragmentManager)
        }
    }
}
