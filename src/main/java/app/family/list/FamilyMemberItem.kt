/*
 * Binds one row of a family member list from a FamilyMemberItem and, in manage mode, offers
 * co-owner and kick-out actions on it. createView gives the row an ItemClickListener, which posts
 * FamilyMemberClickEvent with a User. The two buttons each get an ActionClickListener that differs
 * only in its action code. At its end, showData passes the whole item to a_2.a with each button
 * but only the User with the row view, matching the type each listener casts a_2.a(v) to. Each
 * button click opens a confirmation AlertDialog whose confirm listener is built around that same
 * item.
 */
package app.family.list

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.obvovik.base.app.App
import app.family.item.FamilyMemberItem as FamilyMemberData
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.FamilyMemberClickEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import app.family.list.CancelDialogListener as AppointCancelListener
import app.family.list.DismissDialogListener as KickOutCancelListener
import e1.a.a.k.d.i
import kotlinx.android.synthetic.main.family_member_list_item.view.*

class FamilyMemberItem: i() {
    private val itemClickListener = ItemClickListener()
    private val kickOutListener = ActionClickListener(1, this)
    private val appointCoOwnerListener = ActionClickListener(0, this)

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.family_member_list_item, parent, false).apply {
            a_2.a(kick_out_button, kickOutListener)
            a_2.a(co_owner_button, appointCoOwnerListener)
            a_2.a(this, itemClickListener)
        }
    }

    override fun showData(position: Int, data: Any) { val itemData = data as FamilyMemberData
        with(itemData) {
            AvatarBinder.bindAvatar(mCurrentView.avatar, userCard)
            // Tag the decoration view with the user and request a decorate icon update
            mCurrentView.avatar_decoration.setTag(687865856, user)
            UserDecorateIconUpdateEvent(user).postSticky()
            mCurrentView.name.setUser(user)
            // A level of 0 hides the badge, and any other value, for example 3, shows "Lv.3".
            if (generosityLevel == 0) {
                mCurrentView.user_family_generosity_level.isVisible = false
            } else {
                mCurrentView.user_family_generosity_level.isVisible = true
                mCurrentView.user_family_generosity_level.text = "Lv.$generosityLevel"
            }
            mCurrentView.generosityLevel.text = "总贡献值：$prestige"
            mCurrentView.sex_and_age.bindUser(user)
            mCurrentView.self.isVisible = user.isSelf
            mCurrentView.role.isVisible = true
            mCurrentView.verify.isVisible = verified
            mCurrentView.verify.isSelected = verified
            when (role) {
                FamilyRole.OWNER.roleName -> {
                    mCurrentView.role.setBackgroundResource(R.drawable.family_member_list_role_owner_background)
                    mCurrentView.role.setText(R.string.family_role_owner)
                }
                FamilyRole.CO_OWNER.roleName -> {
                    mCurrentView.role.setBackgroundResource(R.drawable.family_member_list_role_co_owner_background)
                    mCurrentView.role.setText(R.string.family_role_co_owner)
                }
                else -> mCurrentView.role.isVisible = false
            }
            // In manage mode the action buttons replace the online status, and otherwise the
            // online status shows and both buttons hide, so the two never appear together.
            if (manageable) {
                val isOwner = myRole == FamilyRole.OWNER
                // Only an owner viewer may appoint, and never on their own row. myRole is compared
                // with the enum value, while role is compared with its roleName string.
                mCurrentView.co_owner_button.isVisible = !user.isSelf && isOwner
                // The label offers unset when this member is already a co-owner and set otherwise,
                // matching the dialog that ActionClickListener picks from the same role.
                mCurrentView.co_owner_button.setText(if (role == FamilyRole.CO_OWNER.roleName) R.string.family_manage_co_owner_unset else R.string.family_manage_co_owner_set)
                // Kick-out is offered on every other member's row in manage mode, whatever the
                // viewer's role.
                mCurrentView.kick_out_button.isVisible = !user.isSelf
                mCurrentView.online_status.isVisible = false
            } else {
                mCurrentView.online_status.setOnlineInfo(onlineInfo)
                mCurrentView.online_status.isVisible = true
                mCurrentView.co_owner_button.isVisible = false
                mCurrentView.kick_out_button.isVisible = false
            }
            // The buttons get the whole item and the row gets only the User, matching the casts in
            // ActionClickListener and ItemClickListener.
            a_2.a(mCurrentView.kick_out_button, itemData)
            a_2.a(mCurrentView.co_owner_button, itemData)
            a_2.a(mCurrentView, user)
        }
    }

    private class ItemClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            val user = a_2.a(v) as User?
            if (user != null) {
                FamilyMemberClickEvent(user).post()
            }
        }
    }

    // Action 0 appoints or removes a co-owner, action 1 kicks the member out
    private class ActionClickListener(private val action: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when(action) {
                0 -> {
                    d.k.a.k.a_2.a(v)
                    val familyMemberItem = a_2.a(v) as FamilyMemberData?
                    if (familyMemberItem != null) {
                        // The current role decides both the dialog text and the flag passed to
                        // AppointRoleClickListener, so the same button either appoints or removes
                        // a co-owner.
                        val coOwner = familyMemberItem.role == FamilyRole.CO_OWNER.roleName
                        val activity = App.getInstance().topActivity
                        // When there is no top activity, no dialog opens and the click does
                        // nothing.
                        if (activity != null) {
                            val message = activity.getString(if (coOwner) R.string.family_disappoint_co_owner_message else R.string.family_appoint_co_owner_message)
                            // The if binds looser than +, so only the appoint case appends a blank
                            // line and the description. For example, a 10-char message and a
                            // 20-char description give 32 chars.
                            val ssb = SpannableString(message + if (coOwner) "" else "\n\n" + activity.getString(R.string.family_appoint_co_owner_desc))
                            // The span starts right after the message, so it shrinks only the
                            // appended part to three quarters size. For removal, in that example
                            // it covers 10 to 10, an empty range.
                            ssb.setSpan(RelativeSizeSpan(0.75f), message.length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            AlertDialog.Builder(activity).apply {
                                setMessage(ssb)
                                setPositiveButton(R.string.action_confirm, AppointRoleClickListener(familyMemberItem, coOwner))
                                setNegativeButton(R.string.action_cancel, AppointCancelListener)
                                show()
                            }
                        }
                    }
                }
                1 -> {
                    d.k.a.k.a_2.a(v)
                    val familyMemberItem = a_2.a(v) as FamilyMemberData?
                    if (familyMemberItem != null) {
                        // Kick-out builds its dialog on the clicked view's context, so unlike
                        // action 0 it does not depend on a top activity.
                        val activity = v.getContext()
                        AlertDialog.Builder(activity).apply {
                            setMessage(R.string.family_kick_out_confirm_dialog)
                            setPositiveButton(R.string.action_confirm, KickOutDialogListener(familyMemberItem))
                            setNegativeButton(R.string.action_cancel, KickOutCancelListener)
                            show()
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
