/*
 * Binds one backpack gift to a grid cell. createView inflates the cell, keeps its views in fields
 * and gives the cell a BackpackGiftClickListener. showData then fills those views from a
 * BackpackGift and attaches the gift to the cell for the listener. The fields stay null until
 * createView has run, so every view access uses a safe call.
 */
package app.gift.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.widget.ThrottledClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.uc.webview.export.internal.utility.e
import com.obvovik.lanling.feature.gift.model.BackpackGift
import e1.a.a.k.d.i as BaseItemViewHolder

class BackpackGiftViewHolder : BaseItemViewHolder() {

    var layout: ConstraintLayout? = null
    var image: SimpleDraweeView? = null
    var badgeIcon: SimpleDraweeView? = null

    var titleView: TextView? = null
    var priceView: TextView? = null
    var coinView: TextView? = null
    /**
     * Each holder creates its own listener, unlike NormalGiftViewHolder, whose holders all share
     * one.
     */
    val clickListener: ThrottledClickListener = BackpackGiftClickListener()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.backpack_item, parent, false)
        this.layout = view.findViewById(R.id.gift_layout)
        this.image = view.findViewById(R.id.gift_image)
        this.badgeIcon = view.findViewById(R.id.top_left_badge_icon)

        this.titleView = view.findViewById(R.id.gift_title)
        this.priceView = view.findViewById(R.id.price_des)
        this.coinView = view.findViewById(R.id.gif_coin)
        layout?.let {
            it.a(clickListener)
        }

        return view
    }

    override fun showData(position: Int, itemData: Any) {
        val gift = itemData as BackpackGift
        val iconParam = ImageLoadParam.Builder<Any>()
        iconParam.url(gift.icon)
        iconParam.width(60)
        iconParam.height(60)
        AvatarBinder.bind(image, iconParam.build())
        // A gift that cannot be given is dimmed and never shown as selected, whatever its
        // isSelected flag says. Both branches set alpha and selection, so a reused cell keeps
        // nothing from an earlier gift.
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
            // Hidden with GONE so that a cell which showed a badge for an earlier gift does not
            // keep it.
            badgeIcon?.visibility = View.GONE
        }
        titleView?.text = gift.name
        priceView?.text = gift.availableNumStr
        coinView?.text = R.string.gift_how_much_coin.a(gift.coin)

        // Set after the canGive branch, so the title ends up in giftTitleColor.
        titleView?.setTextColor(gift.giftTitleColor)
        coinView?.setTextColor(gift.priceDesColor)
        layout?.let {
            it.a(gift)
        }
    }
}
