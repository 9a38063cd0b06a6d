/*
 * Shows a full-screen dimmed recharge dialog over the current activity, where the user picks one
 * of two coin products and a pay method. On bind it logs a show event, requests the product list
 * tagged with requestTag, and preselects WeChat. The nested handler, bound through AppEventBus,
 * stores the list when it arrives and preselects the first product. It also routes
 * PreparePayEvents carrying this dialog's tag to WeChat or Alipay payment through PayManager.
 * Selection state lives in the views' isSelected flags and in selectedProductId.
 */
package app.coin.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.base.dialog.BaseDialogFragment2
import app.coin.model.RechargeProductItem
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinRechargeProductListEvent
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.pay.event.PayEvent
import base.analytics.AnalyticsTracker
import core.lifecycle.AppActivityLifecycleCallbacks
import lib.common.core.base.Analytics
import ext.analytics.common.util.StringUtil
import kotlinx.android.synthetic.main.dialog_coin_recharge.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PayManager
import unnamed.CoinRechargeClickListener

class CoinRechargeDialogFragment : BaseDialogFragment2() {

    companion object {
        private val TAG = CoinRechargeDialogFragment::class.java.simpleName

        /**
         * Returns silently when the app is in the background, when the current activity is not a
         * FragmentActivity, or when that activity's lifecycle is below STARTED. The activity
         * becomes the dismiss listener only if it implements BaseDialogFragment2.DismissListener;
         * otherwise the safe cast passes null.
         */
        fun show(from: String) {
            if (!AppActivityLifecycleCallbacks.getInstance().isAppForeground()) {
                return
            }
            val activity = App.getInstance().currentActivity
            if (activity is FragmentActivity) {
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val args = Bundle()
                    args.putString("from", from)
                    val dialog = CoinRechargeDialogFragment()
                    dialog.arguments = args
                    dialog.setOnDismissListener(activity as? BaseDialogFragment2.DismissListener)
                    dialog.show(activity.supportFragmentManager, TAG)
                }
            }
        }
    }

    /**
     * This is the entry-point label read from the "from" argument. It is sent with the show
     * analytics event and as a query parameter of the product-list request.
     */
    var from: String? = null
    /**
     * This identity object is unique to each dialog instance. It tags the product-list request,
     * and the handler compares PreparePayEvents against it so that events tagged for other
     * requests are ignored.
     */
    val requestTag = Any()
    /**
     * Stays null until CoinRechargeProductListEvent arrives. The two product layouts read
     * positions 0 and 1 with getOrNull, so a tap before the list arrives, or on a position the
     * list lacks, does nothing.
     */
    private var productList: List<RechargeProductItem>? = null
    var selectedProductId: String? = null
    private val payPresenter = PayManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_coin_recharge, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {

        a_2.a(close) { dismiss() }

        // The first and second product layouts map to list positions 0 and 1; selectProduct uses
        // the same index to decide which layout is highlighted.
        a_2.a(coin_thousand_layout) { selectProduct(0, productList?.getOrNull(0)) }

        a_2.a(coin_thirty_layout) { selectProduct(1, productList?.getOrNull(1)) }

        // The "more" button and the charge button share one listener class, which receives this
        // fragment; the first argument (0 or 1) is what tells them apart.
        coin_more.setOnClickListener(CoinRechargeClickListener(0, this))

        a_2.a(ali_pay) {
            selectPayWay("ALI_PAY")
        }

        a_2.a(wechat_pay) {
            selectPayWay("WECHAT_PAY")
        }

        coin_charge_dialog_button.setOnClickListener(CoinRechargeClickListener(1, this))

        AppEventBus.bindContainerAndHandler(this, CoinRechargeEventHandler(this))

        // If arguments is null, nothing below runs: no show event, no product request and no
        // default pay way. The show() helper always sets arguments.
        val args = arguments
        if (args != null) {
            // A missing "from" falls back to StringUtil.blank(), so the from!! in the request
            // below cannot throw here.
            from = args.getString("from") ?: StringUtil.blank()

            // report the dialog show event
            val showBundle = bundleOf("from" to from)
            val showTracker = Analytics.getInstance().tracker
            if (showTracker != null) {
                (showTracker as AnalyticsTracker).logEvent("coin_recharge_dialog_show", showBundle)
            }

            val request = JsonEventRequest<CoinRechargeProductListEvent>(requestTag, CoinRechargeProductListEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.COIN_RECHARGE_PRODUCT_LIST)
            request.requestData.addQueryData("from", from!!)
            request.enqueue()

            selectPayWay("WECHAT_PAY")
        }
    }

    /**
     * A non-null product is first logged with its price and id, then recorded as
     * selectedProductId, and exactly one layout is marked selected. A null product leaves all
     * state unchanged. An index other than 0 or 1 updates the id but no layout.
     */
    private fun selectProduct(index: Int, product: RechargeProductItem?) {
        if (product != null) {
            val price = product.price.toString()
            val productId = product.productId

            val bundle = bundleOf("coin" to price,
                    "product_id" to productId)
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("charge_dialog_product_click", bundle)
            }

        }
        product?.let {
            selectedProductId = it.productId
            when (index) {
                0 -> {
                    coin_thousand_layout.isSelected = true
                    coin_thirty_layout.isSelected = false
                }
                1 -> {
                    coin_thousand_layout.isSelected = false
                    coin_thirty_layout.isSelected = true
                }
            }
        }
    }

    /**
     * Keeps the two pay options mutually exclusive; any string other than "ALI_PAY" or
     * "WECHAT_PAY" changes nothing.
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

    /**
     * All subscribers run on the main thread, so they touch the dialog's views and fields
     * directly.
     */
    class CoinRechargeEventHandler(private val dialog: CoinRechargeDialogFragment) : SimpleEventHandler() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: CoinRechargeProductListEvent) {
            dialog.productList = event.products
            val products = dialog.productList
            // The list is stored whatever its size, but the default selection and coin_value need
            // at least two items. With one item, tapping the first layout still works, yet nothing
            // is preselected.
            if (products != null && products.size >= 2) {
                dialog.selectProduct(0, products[0])
                dialog.coin_value.text = products[0].coinAmount.toString()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: PreparePayEvent) {
            if (event.isNotFromThisRequestTag(dialog.requestTag)) {
                return
            }
            // A payWay other than the two known strings is dropped without starting payment.
            when (event.payWay) {
                "WECHAT_PAY" -> {
                    dialog.payPresenter.payByWechat(event.params)
                }
                "ALI_PAY" -> {
                    dialog.payPresenter.payByAlipay(event.params)
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: PayEvent) {
            // Unlike PreparePayEvent, this event is not checked against requestTag, so any
            // PayEvent closes the dialog.
            dialog.dismiss()
        }
    }
}
