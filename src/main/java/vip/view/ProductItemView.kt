/*
 * Shows one purchasable VIP product as a row, and turns taps on its background into a
 * VipProductItemClickEvent. createView inflates vip_product_item, keeps four child views and
 * passes the background with clickListener to a_2.a. showData sets each view's selected state from
 * highlight, fills in the tag and price, and passes the background with the item to a_2.a. The
 * listener then casts a_2.a of the tapped view to ProductItem.
 */
package vip.view

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.track.ClickTracker
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.vip.VipProductItemClickEvent
import com.obvovik.lanling.feature.vip.model.ProductItem
import e1.a.a.k.d.i as BaseItemViewHolder

class ProductItemView : BaseItemViewHolder() {
    private var background: ImageView? = null
    private var tag: TextView? = null
    private var duration: TextView? = null
    private var priceDesc: TextView? = null

    public override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = layoutInflater.inflate(R.layout.vip_product_item, parent, false)
        background = itemView.findViewById(R.id.background)
        tag = itemView.findViewById(R.id.tag)
        duration = itemView.findViewById(R.id.duration)
        priceDesc = itemView.findViewById(R.id.price_desc)
        background?.run { a_2.a(this, clickListener) }

        return itemView
    }

    public override fun showData(position: Int, itemData: Any) {
        val item = itemData as ProductItem
        background?.isSelected = item.highlight
        // The tag's text and colours are set even when it is hidden, so a reused row never keeps
        // the previous item's tag values.
        tag?.visibility = if (item.vipTag.valid) View.VISIBLE else View.GONE
        tag?.text = item.vipTag.desc
        tag?.setTextColor(item.vipTag.tagTextColor)
        // mutate() lets setColor change only this tag's background, not other views sharing the
        // same drawable; a background that is not a GradientDrawable keeps its colour.
        val backgroundDrawable = tag?.background?.mutate()
        if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(item.vipTag.tagBackgroundColor)
        }
        duration?.text = item.duration
        duration?.isSelected = item.highlight
        priceDesc?.run {
            text = a_2.a(R.string.vip_product_price_prefix, item.price)
            isSelected = item.highlight
        }

        // attach the item to the view so the click listener can read it back
        background?.run {
            a_2.a(this, item)
        }
    }

    /**
     * ClickTracker.disableViews gets the tapped view before the item is read, and a null cast
     * result posts no event.
     */
    private val clickListener = View.OnClickListener {
        ClickTracker.disableViews(it);
        (a_2.a(it) as ProductItem?)?.let { item ->
            VipProductItemClickEvent(item).post()
        }
    }
}
