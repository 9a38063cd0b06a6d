/*
 * Binds one coin product into a list row. createView inflates the row, keeps its coin and price
 * views and attaches a lambda to the row view that posts CoinProductItemClickEvent. showData
 * stores the bound item and fills in the texts, so the lambda always posts whichever item was
 * bound last.
 */
package app.main.client.feature.coin.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.coin.CoinProductItemClickEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import e1.a.a.k.d.i as BaseItemViewHolder

/** One coin product: coins and price; a tap posts CoinProductItemClickEvent for the list screen. */
class CoinProductViewHolder : BaseItemViewHolder() {
    private var coin: TextView? = null
    private var price: TextView? = null
    private var item: CoinProductItem? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = layoutInflater.inflate(R.layout.item_coin_product, parent, false)
        coin = itemView.findViewById(R.id.coin)
        price = itemView.findViewById(R.id.price)
        // The item is read when the lambda runs, not here; before any showData call it is null and
        // nothing is posted.
        a_2.a(itemView) { item?.let { AppEventBus.getInstance().post(CoinProductItemClickEvent(it)) } }
        return itemView
    }

    override fun showData(position: Int, itemData: Any) {
        // The cast throws ClassCastException if this holder is ever bound to something other than
        // a CoinProductItem.
        val product = itemData as CoinProductItem
        item = product
        // With safe calls, nothing is set if createView has not run yet and the views are still
        // null.
        coin?.text = coin?.context?.getString(R.string.coin_product_coin, product.coin)
        price?.text = price?.context?.getString(R.string.coin_product_price, product.price)
    }
}
