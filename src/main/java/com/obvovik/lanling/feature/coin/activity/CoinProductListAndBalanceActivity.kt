/*
 * Shows the coin products for sale with the current balance and a VIP progress card. On every
 * resume it requests the product list under requestTag, and showData fills the balance, list and
 * card from the CoinChargeEvent reply. Any PayEvent sends a balance request under the same tag,
 * and the CoinBalanceEvent reply updates only the balance text. A product click opens
 * CoinChargeActivity with that item. A VIP type change shows a purchase dialog if the screen is
 * started and the launching intent carries a product. Replies tagged for other requests are
 * ignored.
 */
package com.obvovik.lanling.feature.coin.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.coin.CoinBalanceEvent
import com.obvovik.lanling.event.coin.CoinChargeEvent
import com.obvovik.lanling.event.coin.CoinProductItemClickEvent
import com.obvovik.lanling.event.vip.VipTypeUpdateEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import com.obvovik.lanling.feature.vip.model.ProductItem
import com.obvovik.lanling.feature.web.activity.WebActivity
import com.obvovik.lanling.router.Router
import com.obvovik.pay.event.PayEvent
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import app.main.client.feature.coin.viewholder.CoinProductViewHolder
import app.nordanix.NewUserNordaNixDialog
import app.vip.ui.VipBuySuccessDialog
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.font.ApiUrls
import app.main.client.util.TextViewUtil
import e1.a.a.k.d.b as ItemListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Marks the class to be kept by code shrinkers.
 */
@Keep
class CoinProductListAndBalanceActivity : BaseActivity() {

    /**
     * Shared by the product-list and balance requests, so both reply handlers accept replies from
     * either request made by this instance.
     */
    private val requestTag = Any()
    private val adapter = ItemListAdapter<CoinProductItem>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()

        // This must come before the init calls, because they look up views in this layout.
        setContentView(R.layout.activity_coin_product_list_and_balance)
        initToolbar()
        initView()
        initAdapter()
        initBind()
        initEvent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_coin_product_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Left empty on purpose: the refresh lives in onResume, so it also runs when the screen comes
     * back to the front, for example after returning from CoinChargeActivity.
     */
    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)

    }

    override fun onResume() {
        super.onResume()

        val request = JsonEventRequest(requestTag, CoinChargeEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.API_COIN_PRODUCT_LIST)
        request.enqueue()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.record -> {
                val host = UserData.getInstance().tokenInfo.domains.optString("lanling")
                val webIntent = Intent(this@CoinProductListAndBalanceActivity, WebActivity::class.java)
                // This uses the same host lookup as the income screen but opens coinList.html.
                webIntent.putExtra("url", "https://${host}/coinList.html")
                startActivity(webIntent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initView() {
        setTitle(R.string.coin_product_list_and_balance_title)
    }

    private fun initAdapter() {
        adapter.register(0, null, CoinProductViewHolder::class.java, 9)
        // The list stays empty until showData passes in the products from the first reply.
        findViewById<RecyclerView>(id.recyclerview).adapter = adapter
    }

    private fun initBind() {
        findViewById<TextView>(id.tv_aristocratic_detail).setOnClickListener {
            // The last argument is whatever a_2.a returns for this view, which showData elsewhere
            // calls with progress.coinDetailUrl. A null result becomes an empty string.
            Router.instance.openVipProductList(this, "CoinProductList", a_2.a(findViewById<TextView>(id.tv_aristocratic_detail)) as String? ?: "")
        }
    }

    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this,
            object : SimpleEventHandler() {

                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onEvent(event: CoinChargeEvent) {
                    // Other requests can also produce CoinChargeEvent, so only replies carrying
                    // this instance's tag are shown.
                    if (event.isNotFromThisRequestTag(requestTag)) {
                        return
                    }
                    showData(event)
                }

                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onEvent(event: PayEvent) {
                    // Runs for every PayEvent, whatever its tag or result. Reusing requestTag lets
                    // the CoinBalanceEvent handler below accept the reply.
                    val request = JsonEventRequest(requestTag, CoinBalanceEvent::class.java)
                    request.requestData.setRequestUrl(ApiUrls.API_COIN_BALANCE)
                    request.enqueue()
                }

                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onEvent(event: CoinBalanceEvent) {
                    if (event.isNotFromThisRequestTag(requestTag)) {
                        return
                    }
                    findViewById<TextView>(id.balance).text = event.coinBalance
                }

                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onEvent(event: CoinProductItemClickEvent) {
                    // The source defaults to "coin_charge" when the launching intent has no "from"
                    // extra, and it is passed on to the charge screen.
                    val from = intent.getStringExtra("from") ?: "coin_charge"
                    val chargeIntent = Intent(this@CoinProductListAndBalanceActivity, CoinChargeActivity::class.java)
                    chargeIntent.putExtra("key_coin_product_item", event.coinProductItem)
                    chargeIntent.putExtra("from", from)
                    startActivity(chargeIntent)
                }

                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onEvent(event: VipTypeUpdateEvent) {
                    // The dialog shows only when the VIP type really changed; an event with equal
                    // old and new types does nothing.
                    if (event.oldType != event.newType) {
                        showVipTypeUpdateDialog()
                    }
                }

            })
    }

    private fun showData(event: CoinChargeEvent) {
        findViewById<TextView>(id.balance).text = event.coinBalance
        // The whole list is replaced and then fully redrawn.
        adapter.set(event.productList)
        adapter.notifyDataSetChanged()
        val progress = event.progress
        findViewById<TextView>(id.tv_aristocratic_content).text =
            TextViewUtil.setBoldText(progress.tip, 0)
        AvatarBinder.bindAvatar(findViewById<SimpleDraweeView>(id.vip_icon), ImageLoadParam.newBuilder().load(progress.avatar).setWidth(86).setHeightInDP(64).build())
        findViewById<TextView>(id.vipName).text = progress.nickName
        findViewById<TextView>(id.tv_aristocratic_value).text = progress.coinTip
        findViewById<ProgressBar>(id.level_progress).progress =
            (progress.coin.toFloat() / progress.maxCoin * 100).toInt()
        findViewById<TextView>(id.tvProgress).text =
            "${progress.coin} / ${progress.maxCoin}"
        findViewById<TextView>(id.endDay).text = progress.expireAt
        a_2.a(findViewById<TextView>(id.tv_aristocratic_detail), progress.coinDetailUrl)
        // The first-charge dialog is only considered when the server reply sets this flag.
        if (event.showFirstChargeDialog) {
            NewUserNordaNixDialog.showIfNeeded("coin_list")
        }
    }

    private fun showVipTypeUpdateDialog() {
        // An update that arrives while the screen is below STARTED is dropped, not saved for
        // later.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        (intent.getSerializableExtra("key_vip_product_selected") as? ProductItem)?.let {
            VipBuySuccessDialog.show(supportFragmentManager, it)
        }
    }

}
