/*
 * Holds the views of one row of the invite ranking board and fills them from an InviteBoardItem.
 * createView inflates the row layout and caches the rank, avatar, name and money views in lateinit
 * fields. showData must run after createView; it binds the data into those views. The first three
 * rows get a badge background and white rank text.
 */
package app.invite.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.inviteback.model.InviteBoardItem
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i

class InviteBoardItemHolder : i() {

    lateinit var rank: TextView
    lateinit var avatar: UserAvatarDraweeView
    lateinit var name: UserNameTextView
    lateinit var money: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val v = inflater.inflate(R.layout.invite_board_item, parent, false)
        rank = v.findViewById(R.id.rank)
        avatar = v.findViewById(R.id.avatar)
        name = v.findViewById(R.id.user_name)
        money = v.findViewById(R.id.money)
        return v
    }

    override fun showData(position: Int, data: Any) {

        // Any other data type throws ClassCastException.
        val item = data as InviteBoardItem

        // Positions are zero-based, so rows 0 to 2 are the top three.
        if (position < 3) {
            rank.setBackgroundResource(R.drawable.invite_rank_background)
        } else {
            rank.background = null
        }
        // Ranks shown are one-based: position 4 displays "5".
        val rankIndex = (position + 1).toString()
        rank.text = rankIndex

        rank.setTextColor(
            if (position < 3) a_2.e(R.color.colorWhite) else a_2.e(
                R.color.invite_earning_text
            )
        )
        AvatarBinder.bindAvatar(avatar, item.loadParam)
        name.setUser(item.user)
        money.text = item.money
    }
}
