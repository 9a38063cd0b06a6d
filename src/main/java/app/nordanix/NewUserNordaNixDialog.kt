/*
 * Shows a non-cancelable first-charge offer dialog. showIfNeeded opens it only while the app is in
 * the foreground and a live activity is found. onViewCreated sets WeChat as the default pay way,
 * wires the click listeners, enqueues the offer request tagged with requestTag, registers
 * NordaNixEventHandler and passes a show event with from and an A/B group to a_2. When the offer
 * event arrives, bindFirstChargeEvent fills the product views. The handler then drives PayManager
 * and dismissal.
 */
package app.nordanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import app.image.AvatarBinder
import payment.PayManager
import core.lifecycle.AppActivityLifecycleCallbacks
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.coin.CoinNewFirstChargeEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import app.request.RequestBuilder
import kotlinx.android.synthetic.main.new_user_gift_pack_dialog.*

class NewUserNordaNixDialog : BaseDialogFragment2() {


    companion object {

        /**
         * Returns without showing when the app is in the background or the found activity is null,
         * finishing or destroyed. from is stored before show so onViewCreated can read it.
         */
        fun showIfNeeded(from: String) {
            if (AppActivityLifecycleCallbacks.getInstance().isForeground
                    .not()) {
                //app不在前台则不弹窗
                return
            }
            val currentActivity = RequestBuilder.findActivity("App.getInstance()")
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
                return
            }
            val dialog = NewUserNordaNixDialog()
            dialog.from = from
            dialog.show(currentActivity.supportFragmentManager, "NewUserNordaNixDialog")
        }

        /**
         * Delegates to highlightPayWay; a pay way string other than the two known ones changes
         * nothing.
         */
        fun selectPayWay(dialog: NewUserNordaNixDialog, payWay: String) {
            dialog.highlightPayWay(payWay)
        }

        fun bindFirstChargeEvent(dialog: NewUserNordaNixDialog, event: CoinNewFirstChargeEvent) {
            a_2.a(dialog.nowPay, event.productId)
            AvatarBinder.bindAvatar(dialog.ivTopTitle, event.getImageLayoutParams())
            dialog.tvProductDesc.text = event.productDesc
            // The three gift labels are filled only when exactly three prizes arrive; any other
            // count leaves them untouched.
            if (event.prizes.size == 3) {
                dialog.tvOneGift.text = event.prizes[0]
                dialog.tvTwoGift.text = event.prizes[1]
                dialog.tvThreeGift.text = event.prizes[2]
            }
        }
    }

    // Caller-supplied origin, added as the request's from query parameter and to the show event.
    // It stays at its empty default when not set.
    var from = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //设置dialog不可以返回和点击外部关闭
        dialog?.setCancelable(false)
        //设置支付方式
        highlightPayWay("WECHAT_PAY")
        a_2.a(ali_pay, AliPayClickListener(this))
        a_2.a(wechat_pay, WeChatPayClickListener(this))
        a_2.a(nowPay, NowPayClickListener(this))
        a_2.a(more_task, MoreTaskClickListener(this))
        a_2.a(more_recharge, MoreRechargeClickListener(this))
        close.setOnClickListener(NordaNixCloseListener(this))

        //请求产品
        val request = RequestBuilder.createJsonEventRequest(requestTag, "requestTag", from, "from",
                requestTag, CoinNewFirstChargeEvent::class.java)
        // The query parameter and URL are set on the request data before enqueue, which sends the
        // request.
        val requestData = request.requestData
        requestData.addQueryData("from", from)
        requestData.setRequestUrl(ApiUrls.COIN_NEW_FIRST_CHARGE)
        request.enqueue()

        //事件订阅
        AppEventBus.bindContainerAndHandler(this, NordaNixEventHandler(this))

        //后台打点
        val abTestMap = UserExtra.getInstance().userGroup
        // Falls back to control_group when the user has no group map or it has no coin_recharge
        // entry.
        val wxGroup = abTestMap?.get("coin_recharge") ?: "control_group"
        val event = a_2.h("coin_first_recharge_dialog_show")
        a_2.a(event, "from", from)
        a_2.a(event, "testType", wxGroup)
        a_2.a(event)
    }

    // Unique identity object. The request is built with it, and NordaNixEventHandler compares
    // against it to skip PreparePayEvent responses meant for other requests.
    val requestTag = Any()

    val payManager = PayManager()

    // Selects exactly one of the two pay options; any other value leaves both selection states as
    // they were.
    fun highlightPayWay(payWay: String) {
        when (payWay) {
            "WECHAT_PAY" -> {
                //weChat
                ali_pay.isSelected = false
                wechat_pay.isSelected = true
            }
            "ALI_PAY" -> {
                //ali
                ali_pay.isSelected = true
                wechat_pay.isSelected = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created, so the full-screen dimmed style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.new_user_gift_pack_dialog, container, false)
}
