/*
 * Holds the views of one invite-earnings detail row and fills them from an InviteEarnItem.
 * createView inflates the row layout and caches the avatar, name, description, time and amount
 * views in lateinit fields. showData must run after it; it copies each value into its view
 * unformatted.
 */
package app.invite.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.inviteback.model.InviteEarnItem
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i

class InviteEarnItemHolder : i() {

    lateinit var avatar: UserAvatarDraweeView
    lateinit var name: UserNameTextView
    lateinit var earnDesc: TextView
    lateinit var time: TextView
    lateinit var earnMoney: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val v = inflater.inflate(R.layout.invite_earning_detail_item_back, parent, false)
        avatar = v.findViewById(R.id.avatar)
        name = v.findViewById(R.id.user_name)
        earnDesc = v.findViewById(R.id.invite_distribution)
        time = v.findViewById(R.id.time)
        // The amount text goes into the view whose id is invite_distribution_button.
        earnMoney = v.findViewById(R.id.invite_distribution_button)
        return v
    }

    override fun showData(position: Int, data: Any) {
        // Any other data type throws ClassCastException.
        val item = data as InviteEarnItem
        AvatarBinder.bindAvatar(avatar, item.loadParam)
        name.setUser(item.user)
        earnDesc.text = item.earnDesc
        time.text = item.time
        earnMoney.text = item.money
    }
}
