/*
 * Loads the points products from the server and lists them. The list handler is bound before the
 * first request, so the answer, handled by CoinExchangeListEventHandler, finds a receiver. Product
 * buttons post events rather than acting directly, which leaves exchange and withdrawal to that
 * handler. The activity also offers real-name verification through RPVerify and releases its
 * pending permission request on destroy.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coin.exchange.CoinExchangeListEventHandler
import app.coin.exchange.RealNameVerifyListener
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import com.alibaba.security.realidentity.RPVerify
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinExchangeListEvent
import com.obvovik.lanling.event.coin.CoinExchangeListItemButtonClickEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import com.tangyu.yutian.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.disposables.Disposable

/**
 * Exchanging points (COIN_EXCHANGE_LIST): the balance and the products; a product's button posts
 * CoinExchangeListItemButtonClickEvent, which CoinExchangeListEventHandler turns into an exchange
 * for coins or a withdrawal.
 */
class CoinExchangeListActivity : BaseActivity() {

    /**
     * Tags this screen's list requests, so their answers can be matched to this activity.
     */
    val requestTag = Any()
    val adapter = ExchangeAdapter()
    var selectedItem: CoinExchangeItem? = null
    var wxApi: IWXAPI? = null
    /**
     * Held so onDestroy can dispose it; it stays null until something assigns it.
     */
    var cameraPermission: Disposable? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_coin_exchange_list)
        initToolbar()
        setTitle(R.string.coin_exchange_list_title)
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        AppEventBus.bindContainerAndHandler(this, CoinExchangeListEventHandler(this))
        // Runs after the handler is bound, so the list's answer cannot arrive with no receiver.
        initData()
    }

    /**
     * Public so the list can be reloaded; each call enqueues a new request under the same tag.
     */
    fun initData() {
        JsonEventRequest(requestTag, CoinExchangeListEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.COIN_EXCHANGE_LIST)
            enqueue()
        }
    }

    /**
     * Starts real-name verification with the server-given token; RealNameVerifyListener receives
     * the outcome.
     */
    fun verifyFull(verifyToken: String) {
        RPVerify.start(this, verifyToken, RealNameVerifyListener())
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy; a null value means nothing to release.
        cameraPermission?.dispose()
        super.onDestroy()
    }

    /** The products, under a loading view until the list's answer comes. */
    inner class ExchangeAdapter : RecyclerView.Adapter<ExchangeAdapter.Row>() {

        /**
         * Setting a new list redraws every row; replacing 3 items with 5 rebinds all 5.
         */
        var items: List<CoinExchangeItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * One per adapter; its showContent swaps the loading bar for the list.
         */
        val loadingView = LoadingView()

        inner class Row(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.item_coin_exchange, parent, false))

        /**
         * Views are looked up on each bind, since Row keeps no references to them.
         */
        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.point).text = getString(R.string.coin_exchange_item_point, item.point)
            // The lambda captures this position's item, so a recycled row posts the event for the
            // product it now shows.
            a_2.a(holder.itemView.findViewById<TextView>(R.id.button)) { CoinExchangeListItemButtonClickEvent(item).post() }
        }
    }

    /** Shows the list in place of the loading bar. */
    inner class LoadingView {
        fun showContent() {
            // Expects both the loading and the recycler views in the activity's layout; either
            // missing would throw.
            findViewById<View>(R.id.loading).visibility = View.GONE
            findViewById<View>(R.id.recycler_view).visibility = View.VISIBLE
        }
    }
}
