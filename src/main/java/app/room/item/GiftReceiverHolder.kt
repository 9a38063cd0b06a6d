/*
 * Binds one selectable gift-receiver row from a UserCardItem: avatar, name, sex and age, a self
 * marker, a verify badge and a selection indicator. A tap flips the item's selected flag in place
 * and posts an empty RoomGiftReceiverItemChosenEvent, so whoever reacts must read the selection
 * back from the items. The listener itself does not redraw the indicator.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.AvatarBinder
import e1.a.a.k.d.i as BaseItemViewHolder
import app.track.ClickTracker
import d.a.a.a.v0.voiceroom.member.UserCardItem
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.RoomGiftReceiverItemChosenEvent
import kotlinx.android.synthetic.main.room_gift_receiver_list_item.view.*

class GiftReceiverHolder : BaseItemViewHolder() {

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root = layoutInflater.inflate(R.layout.room_gift_receiver_list_item, parent, false)
        a_2.a(root, clickListener)
        return root
    }

    override fun showData(position: Int, data: Any) {
        val dataWrapper = data as UserCardItem
        AvatarBinder.bindAvatar(mCurrentView.avatar, dataWrapper.displayInfo)
        mCurrentView.name.setUser(dataWrapper.user)
        mCurrentView.sex_and_age.bindUser(dataWrapper.user)

        mCurrentView.self.visibility = if (dataWrapper.user.isSelf) View.VISIBLE else View.GONE

        // only a verified user shows the selected verify badge
        mCurrentView.verify.apply {
            // Matching is exact and case-sensitive. Null or any other value takes the else branch,
            // which also clears isSelected so a reused view does not keep an earlier row's badge.
            when (dataWrapper.verify) {
                "success" -> {
                    isSelected = true
                    visibility = View.VISIBLE
                }

                else -> {
                    isSelected = false
                    visibility = View.GONE
                }
            }
        }


        mCurrentView.member_select_indicator.apply {
            // Reflects the flag that onClick toggles; the change shows on screen only when
            // showData runs again.
            isSelected = dataWrapper.selected
        }
        a_2.a(mCurrentView, dataWrapper)
    }

    companion object {
        private val clickListener = GiftReceiverClickListener
    }

    object GiftReceiverClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.track(v)
            (a_2.a(v) as UserCardItem?)?.let {
                it.selected = !it.selected
                RoomGiftReceiverItemChosenEvent().post()
            }
        }
    }
}
