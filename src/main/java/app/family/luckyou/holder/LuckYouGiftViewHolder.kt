/*
 * Shows a gift's icon and name in a list row. createView stores both views in lateinit fields, so
 * showData must not run before it. showData then loads the icon as a 48 by 48 request and sets the
 * name.
 */
package app.family.luckyou.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import app.family.luckyou.model.LuckYouGiftItem
import app.image.AvatarBinder
import app.image.ImageLoadParam.ImageRequestBuilder
import e1.a.a.k.d.i

class LuckYouGiftViewHolder : i() {

    private lateinit var ivIcon: SimpleDraweeView
    private lateinit var tvName: TextView

    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        val itemView = layoutInflater.inflate(R.layout.item_family_luck_gift_list, parent, false)
        ivIcon = itemView.findViewById(R.id.ivIcon)
        tvName = itemView.findViewById(R.id.tvName)
        return itemView
    }

    override fun showData(position: Int, data: Any?) {
        // A null or non-gift data value throws at this cast.
        val giftItem = data as LuckYouGiftItem
        AvatarBinder.bindAvatar(
            ivIcon, ImageRequestBuilder().run {
                setUrl(giftItem.icon)
                setWidth(48)
                setHeight(48)
                build()
            })
        tvName.text = giftItem.name
    }

}
