/*
 * Fills one row of a red packet's detail list with the grabbing user's avatar and name, the item's
 * creation time, the grabbed amount and an optional tag label. createView inflates the row and
 * keeps its five child views, which showData then writes a RedPacketItem into.
 */
package app.family.redpacket

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.family.redpacket2.RedPacketItem
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.obvovik.lanling.R.id
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i as BaseItemViewHolder

class RedPacketDetailViewHolder : BaseItemViewHolder() {

    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: UserNameTextView
    private lateinit var descView: TextView
    private lateinit var amountView: TextView
    private lateinit var tagView: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_red_packet_detail_item, parent, false)
        avatarView = view.findViewById<UserAvatarDraweeView>(id.avatar)
        nameView = view.findViewById<UserNameTextView>(id.name)
        descView = view.findViewById<TextView>(id.desc)
        amountView = view.findViewById<TextView>(id.amount)
        tagView = view.findViewById<TextView>(id.tag_view)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        // A null or wrongly typed item throws ClassCastException here.
        val item = data as RedPacketItem
        // The avatar is loaded at size 48 and made clickable through the named flag.
        AvatarBinder.loadAvatar(avatarView, item.user, 48, clickable = true)
        nameView.setUser(item.user)
        descView.text = item.createTime
        amountView.text = item.grabbedAmount
        val tag = item.tag
        // TextUtils.isEmpty treats null and "" alike, so either hides the label with GONE and
        // frees its space. Both branches set visibility so a reused row does not keep the last
        // item's state.
        if (!TextUtils.isEmpty(tag)) {
            tagView.visibility = View.VISIBLE
            tagView.text = tag
        } else {
            tagView.visibility = View.GONE
        }
    }
}
