/*
 * Shows a first-charge offer dialog. On bind it sizes the card to 80% of screen width, logs a show
 * event, preselects WeChat and requests the first-charge config tagged with requestTag.
 * CoinRechargeWithFirstChargeEventHandler, bound through AppEventBus, passes the config to
 * updateFirstChargeView. A tap on the purchase button asks PayManager to prepare pay parameters
 * under the same tag, and the handler turns the resulting PreparePayEvent into a WeChat or Alipay
 * payment. The two "more" buttons dismiss this dialog and then open either the general recharge
 * dialog or the coin task page.
 */
package app.coin.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.base.dialog.BaseDialogFragment2
import app.image.AvatarBinder
import app.font.ApiUrls
import com.google.android.flexbox.FlexboxLayout
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinFirstChargeEvent
import core.lifecycle.AppActivityLifecycleCallbacks
import common.ui.util.screen.DensityUtil
import core.util.UrlUtil
import kotlinx.android.synthetic.main.coin_recharge_with_first_charge_dialog.*
import payment.PayManager

class CoinRechargeWithFirstChargeDialogFragment : BaseDialogFragment2() {

    companion object {
        private val TAG = CoinRechargeWithFirstChargeDialogFragment::class.java.simpleName

        /**
         * This check differs from CoinRechargeDialogFragment.show: it rejects a finishing or
         * destroyed activity rather than requiring the STARTED lifecycle state.
         */
        fun show(from: String) {
            if (!AppActivityLifecycleCallbacks.getInstance().isAppForeground()) {
                return
            }
            val activity = App.getInstance().currentActivity
            if (activity is FragmentActivity) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val args = bundleOf("from" to from)
                    val dialog = CoinRechargeWithFirstChargeDialogFragment()
                    dialog.arguments = args
                    dialog.setOnDismissListener(activity as? BaseDialogFragment2.DismissListener)
                    dialog.show(activity.supportFragmentManager, TAG)
                }
            }
        }
    }

    /**
     * This tag is shared with the handler. It marks both the config request and the pay-params
     * preparation, so only PreparePayEvents from this dialog trigger payment.
     */
    val requestTag = Any()

    /**
     * Public so the event handler in its own file can start WeChat or Alipay payment.
     */
    val payPresenter = PayManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.coin_recharge_with_first_charge_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        container.let {
            // The container must sit in a FlexboxLayout, or this cast throws. For example, a
            // screen 1080 px wide gives a width of (1080 * 0.8).toInt() = 864.
            val p = it.layoutParams as FlexboxLayout.LayoutParams
            p.width = (DensityUtil.screenWidth * 0.8).toInt()
            container.layoutParams = p
        }

        a_2.a(ali_pay) {
            selectPayWay("ALI_PAY")
        }

        a_2.a(wechat_pay) {
            selectPayWay("WECHAT_PAY")
        }

        a_2.a(close) { dismiss() }

        a_2.a(more_recharge) {
            // Dismisses first, then opens the general recharge dialog with from set to
            // "first_charge_dialog_charge".
            dismiss()
            CoinRechargeDialogFragment.show("first_charge_dialog_charge")
        }

        a_2.a(more_task) {
            dismiss()
            UrlUtil.openInnerUrl(ApiUrls.ROOT_H5 + ApiUrls.COIN_TASK_ROOT)
        }

        a_2.a(coin_first_recharge_dialog_button) {
            (it.tag as? String)?.let { productId ->
                payPresenter.prepareProductPayParamsByProductId(requestTag, productId)
            }
        }

        AppEventBus.bindContainerAndHandler(this, CoinRechargeWithFirstChargeEventHandler(this))

        val args = arguments
        // The default label covers both missing arguments and a missing "from" key.
        val from = args?.getString("from") ?: "coin_first_charge_dialog"
        // report the dialog show event
        val logEvent = a_2.h("coin_first_recharge_dialog_show")
        a_2.a(logEvent, "from", from)
        a_2.a(logEvent, "testType", "type_default")
        a_2.a(logEvent)
        selectPayWay("WECHAT_PAY")
        val request = JsonEventRequest<CoinFirstChargeEvent>(requestTag, CoinFirstChargeEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.GET_FIRST_CHARGE_CONFIG)
        request.enqueue()
    }

    /**
     * Called by the handler on the main thread once the config request returns, using the config's
     * icon parameter and product id.
     */
    fun updateFirstChargeView(event: CoinFirstChargeEvent) {
        AvatarBinder.bindAvatar(first_recharge_icon, event.loadParam)
        a_2.a(coin_first_recharge_dialog_button, event.productId)
    }

    /**
     * Keeps the two pay options mutually exclusive; unknown strings change nothing.
     */
    private fun selectPayWay(payWay: String) {
        when (payWay) {
            "ALI_PAY" -> {
                ali_pay.isSelected = true
                wechat_pay.isSelected = false
            }
            "WECHAT_PAY" -> {
                ali_pay.isSelected = false
                wechat_pay.isSelected = true
            }
        }
    }
}
