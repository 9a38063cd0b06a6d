/*
 * Binds one cell of the family profile member strip from a FamilyInviteItem whose user may be
 * null. createView only inflates the layout, and showData looks each child up again through
 * mCurrentView on every bind. With a user, showData fills name and avatar, styles the role label
 * by role string, and hands the content block plus ProfileUserClickListener to a_2.a. With a null
 * user, it hands the invite block plus a FamilyProfileMemberInviteListener for the item to a_2.a
 * instead. The final two lines then show exactly one of the two blocks.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.family.item.FamilyInviteItem
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.viewholder.FamilyProfileMemberInviteListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i as BaseItemViewHolder

class FamilyProfileMemberItemViewHolder : BaseItemViewHolder() {

    /**
     * This refers to the shared ProfileUserClickListener object, so every holder uses the same
     * instance.
     */
    val contentClickListener = ProfileUserClickListener
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.family_profile_member_item, container, false)
    }

    override fun showData(position: Int, data: Any) {
        val item = data as FamilyInviteItem
        val user = item.user
        if (user != null) {
            mCurrentView.findViewById<UserNameTextView>(id.name).setUser(user)
            AvatarBinder.display(mCurrentView.findViewById<UserAvatarDraweeView>(id.avatar), user, 56)
            a_2.a(mCurrentView.findViewById<LinearLayout>(id.ll_profile_member_content), item.user)

            // The role is matched against the roleName strings of OWNER and CO_OWNER only. For
            // example, MEMBER's roleName falls to the else branch, and a null role takes the outer
            // else, so both end up unstyled.
            val role = item.role
            if (null != role) {
                when (role) {
                    FamilyRole.OWNER.roleName -> {
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setText(R.string.family_role_owner)
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setTextColor(a_2.e(R.color.family_role_owner))
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setBackgroundResource(R.drawable.family_member_list_role_owner_background)
                        // The intrinsic-bounds variant sizes the start icon from the drawable
                        // itself, and 0 leaves the other three sides empty.
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.family_role_owner_icon, 0, 0, 0)
                    }
                    FamilyRole.CO_OWNER.roleName -> {
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setText(R.string.family_role_co_owner)
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setTextColor(a_2.e(R.color.family_role_co_owner))
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setBackgroundResource(R.drawable.family_member_list_role_co_owner_background)
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.family_role_co_owner_icon, 0, 0, 0)
                    }
                    else -> {
                        // Every branch resets text, color, background and icon, so a recycled cell
                        // that last showed an owner badge loses it for a plain member.
                        mCurrentView.findViewById<TextView>(id.role).text = ""
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setTextColor(a_2.e(R.color.colorOnBackgroundDark))
                        // A resource id of 0 removes any background.
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setBackgroundResource(0)
                        mCurrentView.findViewById<AppCompatTextView>(id.role).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            } else {
                // Same reset as the else branch above, for items that carry no role at all.
                mCurrentView.findViewById<TextView>(id.role).text = ""
                mCurrentView.findViewById<AppCompatTextView>(id.role).setTextColor(a_2.e(R.color.colorOnBackgroundDark))
                mCurrentView.findViewById<AppCompatTextView>(id.role).setBackgroundResource(0)
                mCurrentView.findViewById<AppCompatTextView>(id.role).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The content block is handed its listener only when a user exists. In the null case
            // it is simply hidden below.
            a_2.a(mCurrentView.findViewById<LinearLayout>(id.ll_profile_member_content), contentClickListener)
        } else {
            // A new FamilyProfileMemberInviteListener is built for this item on each bind.
            a_2.a(mCurrentView.findViewById<LinearLayout>(id.ll_profile_member_invite), FamilyProfileMemberInviteListener(item))
        }
        // Both visibilities are set on every bind, so the two blocks never show together. For
        // example, user == null gives content GONE and invite VISIBLE.
        mCurrentView.findViewById<LinearLayout>(id.ll_profile_member_content).visibility = if (user == null) View.GONE else View.VISIBLE
        mCurrentView.findViewById<LinearLayout>(id.ll_profile_member_invite).visibility = if (user == null) View.VISIBLE else View.GONE
    }
}
