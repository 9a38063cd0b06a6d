/*
 * Binds one row of the family prestige ranking from a RankItem. createView inflates the row,
 * caches its views in lateinit fields and hands the row view with the shared RankUserClickListener
 * to a_2.a once. showData then fills rank, avatar, name, sex and age, and prestige text for each
 * position. RankUserClickListener later reads a User back from the clicked view through a_2.a.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.family.item.RankItem
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import e1.a.a.k.d.i as BaseItemViewHolder

class FamilyRankMemberViewHolder : BaseItemViewHolder() {

    lateinit var rankView: TextView
    lateinit var avatarView: UserAvatarDraweeView
    lateinit var nameView: UserNameTextView
    lateinit var sexAgeView: UserSexAgeTextView
    lateinit var prestigeDescView: TextView
    /**
     * This is the single RankUserClickListener object, shared by every row holder.
     */
    val rankClickListener = RankUserClickListener
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.family_prestige_board_item, container, false)
        rankView = view.findViewById(id.rank)
        avatarView = view.findViewById(id.avatar)
        nameView = view.findViewById(id.name)
        sexAgeView = view.findViewById(id.sexAge)
        prestigeDescView = view.findViewById(id.prestige_desc)
        a_2.a(view, rankClickListener)
        return view
    }

    override fun showData(position: Int, data: Any) {
        // The cast throws ClassCastException for data that is not a RankItem. createView must have
        // run first so the lateinit views are set.
        val item = data as RankItem
        rankView.text = item.rank
        AvatarBinder.bindAvatar(avatarView, item.userCard)
        nameView.user = item.user
        sexAgeView.bindUser(item.user)
        prestigeDescView.text = item.countText
        // the click listener reads the user back from the row view
        a_2.a(mCurrentView, item.user)
    }
}
