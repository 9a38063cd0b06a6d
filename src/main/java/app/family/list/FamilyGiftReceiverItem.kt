/*
 * Binds one selectable member row in a gift receiver list from a FamilyMemberItem, showing avatar,
 * name, sex and age, a self marker, a role badge and a verified mark. createView registers one
 * shared SelectClickListener on the row, and showData passes the bound item to a_2.a together with
 * the row view. On click, the listener casts a_2.a(v) to the item, flips its selected flag and
 * posts FamilyGiftReceiverItemChosenEvent.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.family.item.FamilyMemberItem as FamilyMemberData
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.family.FamilyGiftReceiverItemChosenEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import e1.a.a.k.d.i
import kotlinx.android.synthetic.main.family_gift_receiver_list_item.view.*

class FamilyGiftReceiverItem: i() {
    private val selectClickListener = SelectClickListener

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.family_gift_receiver_list_item, parent, false).apply {
            a_2.a(this, selectClickListener)
        }
    }

    override fun showData(position: Int, data: Any) { val itemData = data as FamilyMemberData
        with(itemData) {
            AvatarBinder.bindAvatar(mCurrentView.avatar, userCard)
            mCurrentView.name.user = user
            mCurrentView.sex_and_age.bindUser(user)
            mCurrentView.self.isVisible = user.isSelf
            mCurrentView.role.isVisible = true
            // Only the owner and co-owner role names get a badge, and any other role string hides
            // the badge that was made visible just above.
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
            mCurrentView.verify.isVisible = verified
            mCurrentView.verify.isSelected = verified
            // The indicator mirrors selected only at bind time, because a click changes the model
            // and not this view, so the new state shows only after showData runs again.
            mCurrentView.member_select_indicator.isSelected = selected

            a_2.a(mCurrentView, itemData)
        }
    }

    private object SelectClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            val familyGiftReceiverItem = a_2.a(v) as FamilyMemberData?
            if (familyGiftReceiverItem != null) {
                // Toggling lets a second click on the same row unselect it, and the event is built
                // with no arguments, so it does not say which row changed.
                familyGiftReceiverItem.selected = !familyGiftReceiverItem.selected
                FamilyGiftReceiverItemChosenEvent().post()
            }
        }
    }
}
