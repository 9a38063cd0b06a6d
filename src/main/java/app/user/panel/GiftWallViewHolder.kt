/*
 * Binds one gift wall entry. It shows the gift icon at 56 by 56 dp, the gift name as the title,
 * and a description built from the user_gift_wall_item_desc_prefix string and the item's count.
 * The three views are lateinit and are set only in createView, so calling showData before
 * createView throws UninitializedPropertyAccessException.
 */
package app.user.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.user.model.GiftItem
import e1.a.a.k.d.i

class GiftWallViewHolder : i() {

    private lateinit var mIcon: SimpleDraweeView
    private lateinit var mTitle: TextView
    private lateinit var mDesc: TextView

    override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
        return inflater.inflate(
                R.layout.user_gift_wall_item,
                group,
                false).apply {
            mIcon = this.findViewById(R.id.icon)
            mTitle = this.findViewById(R.id.title)
            mDesc = this.findViewById(R.id.about)
        }
    }

    override fun showData(position: Int, data: Any) {
        // Data that is not a GiftItem throws ClassCastException.
        val item = data as GiftItem
        AvatarBinder.bindAvatar(mIcon, ImageLoadParam.ImageRequestBuilder()
                .setUrl(item.gift.icon)
                .setWidthInDp(56)
                .setHeightInDp(56)
                .build()
        )
        mTitle.text = item.gift.name
        // The count is passed as text, so a number of 3 becomes "3".
        mDesc.text = a_2.a(R.string.user_gift_wall_item_desc_prefix, item.number.toString())
    }
}
