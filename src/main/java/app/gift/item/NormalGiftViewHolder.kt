/*
 * Binds one normal gift to a grid cell, in the same way as BackpackGiftViewHolder but with the
 * coin price in place of the available count. createView inflates the cell, keeps its views in
 * fields and gives the cell the shared listener. showData fills the views and attaches the gift to
 * the cell for that listener.
 */
package app.gift.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.uc.webview.export.internal.utility.e
import com.obvovik.lanling.feature.gift.model.NormalGift
import e1.a.a.k.d.i as BaseItemViewHolder

class NormalGiftViewHolder : BaseItemViewHolder() {

    var layout: ConstraintLayout? = null
    var image: SimpleDraweeView? = null
    var badgeIcon: SimpleDraweeView? = null
    var titleView: TextView? = null
    var priceView: TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.gift_item, parent, false)
        this.layout = view.findViewById(R.id.gift_layout)
        this.image = view.findViewById(R.id.gift_image)
        this.badgeIcon = view.findViewById(R.id.top_left_badge_icon)
        this.titleView = view.findViewById(R.id.gift_title)
        this.priceView = view.findViewById(R.id.price_des)
        layout?.a(clickListener)

        return view
    }

    override fun showData(position: Int, itemData: Any) {
        val gift = itemData as NormalGift
        val iconParam = ImageLoadParam.Builder<Any>()
        iconParam.url(gift.icon)
        iconParam.width(60)
        iconParam.height(60)
        AvatarBinder.bind(image, iconParam.build())
        // Cells for gifts that cannot be given are dimmed and never marked selected. Both branches
        // reset alpha and selection, so a reused cell drops the earlier gift's look.
        if (gift.canGive) {
            layout?.alpha = 1F
            layout?.isSelected = gift.isSelected
            titleView?.setTextColor(if (gift.isSelected) R.color.colorSecondary.e() else R.color.colorSecondaryText.e())
        } else {
            layout?.alpha = 0.5F
            layout?.isSelected = false
            titleView?.setTextColor(R.color.cpColorTertiaryText.e())
        }
        if (gift.topLeftBadgeIcon.isNotBlank()) {
            badgeIcon?.visibility = View.VISIBLE
            val badgeParam = ImageLoadParam.Builder<Any>()
            badgeParam.url(gift.topLeftBadgeIcon)
            AvatarBinder.bind(badgeIcon, badgeParam.build())
        } else {
            // GONE clears any badge left from an earlier gift in this cell.
            badgeIcon?.visibility = View.GONE
        }
        // The title is always put in selected state, apart from gift.isSelected, which only drives
        // the layout.
        titleView?.isSelected = true
        titleView?.text = gift.name
        priceView?.text = R.string.gift_coin_desc.a(gift.coin)

        // Applied after the canGive branch, so these are the colors the title and price end up
        // with.
        titleView?.setTextColor(gift.giftTitleColor)
        priceView?.setTextColor(gift.priceDesColor)
        layout?.a(gift)
    }

    companion object {
        /**
         * NormalGiftClickListener is an object, so every holder shares this one listener.
         */
        val clickListener: View.OnClickListener = NormalGiftClickListener
    }
}
