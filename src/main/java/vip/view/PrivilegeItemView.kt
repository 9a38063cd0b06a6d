/*
 * Shows one VIP privilege as a row with an icon and a title. createView inflates
 * vip_product_privilege_item and keeps the icon and title views in fields. showData uses those
 * fields to pick the lit or not-lit icon URL and a matching title colour based on litStatus.
 */
package vip.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.vip.model.PrivilegeItem
import e1.a.a.k.d.i as BaseItemViewHolder

class PrivilegeItemView : BaseItemViewHolder() {
    private var icon: SimpleDraweeView? = null
    private var title: TextView? = null

    /**
     * Must run before showData, because until then title is null and showData's safe calls skip
     * every title update.
     */
    public override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = layoutInflater.inflate(R.layout.vip_product_privilege_item, parent, false)
        icon = itemView.findViewById(R.id.privilege_icon)
        title = itemView.findViewById(R.id.privilege_title)
        return itemView
    }

    public override fun showData(position: Int, itemData: Any) {
        val item = itemData as PrivilegeItem
        // Lit privileges get the darker #333333 title, and the others get #999999; both branches
        // request the icon at 48 by 48.
        if (item.litStatus) {
            val iconRequest = ImageLoadParam.Builder<Any>().apply {
                url(item.iconUrl)
                width(48)
                height(48)
            }.build()
            AvatarBinder.bindAvatar(icon, iconRequest)
            title?.setTextColor(Color.parseColor("#333333"))
        } else {
            val iconRequest = ImageLoadParam.Builder<Any>().apply {
                url(item.notLitIconUrl)
                width(48)
                height(48)
            }.build()
            AvatarBinder.bindAvatar(icon, iconRequest)
            title?.setTextColor(Color.parseColor("#999999"))
        }
        title?.text = item.name
    }
}
