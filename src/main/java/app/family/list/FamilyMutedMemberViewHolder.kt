/*
 * Binds one row of a family member list from a FamilyMemberItem. createView inflates the row
 * layout once, caches its child views in lateinit fields and wires the kick-out and mute buttons
 * to listeners owned by this holder. showData then fills those fields for each position and
 * toggles the self, kick-out and owner markers. createView must run before showData, because
 * showData reads the lateinit fields and throws UninitializedPropertyAccessException if they were
 * never assigned.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.family.item.FamilyMemberItem
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.view.OnlineView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i as BaseItemViewHolder

class FamilyMutedMemberViewHolder : BaseItemViewHolder() {

    lateinit var avatar: UserAvatarDraweeView
    lateinit var nameView: UserNameTextView
    lateinit var sexAgeView: TextView
    lateinit var verifiedIcon: ImageView
    lateinit var ownerView: TextView
    lateinit var memberLevelView: TextView
    lateinit var selfView: TextView
    lateinit var kickOutView: TextView
    lateinit var onlineStatusView: OnlineView
    lateinit var muteView: TextView
    /**
     * Each holder creates one instance of each listener in its constructor and reuses it for every
     * item bound to this row.
     */
    val kickOutListener = KickOutClickListener()
    val muteListener = MuteClickListener()

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.family_member_list_muted_item, container, false)
        avatar = view.findViewById(id.avatar)
        nameView = view.findViewById(id.name)
        sexAgeView = view.findViewById(id.sex_and_age)
        memberLevelView = view.findViewById(id.member_level)
        ownerView = view.findViewById(id.family_owner)
        verifiedIcon = view.findViewById(id.verified)
        selfView = view.findViewById(id.self)
        kickOutView = view.findViewById(id.kick_out)
        onlineStatusView = view.findViewById(id.online_status)
        muteView = view.findViewById(id.mute_button)
        a_2.a(kickOutView, kickOutListener)
        muteView.setOnClickListener(muteListener)
        return view
    }

    /**
     * The unchecked cast throws ClassCastException if the adapter passes anything other than a
     * FamilyMemberItem.
     */
    override fun showData(position: Int, data: Any) {
        val item = data as FamilyMemberItem
        AvatarBinder.bindAvatar(avatar, item.userCard)
        nameView.user = item.user
        // The male shape is used when item.user.isMale is true; any other user gets the female
        // shape.
        val sexIcon = a_2.g(if (item.user.isMale)  R.drawable.shape_friend_sex_male else R.drawable.shape_friend_sex_female)
        sexAgeView.text = item.age
        // The icon goes on the start edge, before the age text. This non-intrinsic variant draws
        // the drawable only within bounds it already has.
        sexAgeView.setCompoundDrawablesRelative(sexIcon, null, null, null)
        // Each toggle sets both VISIBLE and GONE, so a recycled row never keeps the previous
        // member's state. GONE also frees the space the view would take.
        selfView.visibility = if (item.user.isSelf) View.VISIBLE else View.GONE
        kickOutView.visibility = if (item.canKickOut) View.VISIBLE else View.GONE
        onlineStatusView.setOnlineInfo(item.onlineInfo)
        ownerView.visibility = if (item.owner) View.VISIBLE else View.GONE
        // attach the item to the buttons so their click handlers can read it
        a_2.a(muteView, item)
        a_2.a(kickOutView, item)
    }
}
