/*
 * Shows one online user from a RoomDownSetUsersEvent.DownSetUser with avatar, name and sex/age,
 * and makes the whole row clickable. A tap posts RoomClickDownSeatEvent, the same event type
 * DownSeatHolder posts, so taps in both lists end in one event carrying a User. showData passes
 * only the User, not the DownSetUser wrapper, to a_2.a, and onClick asks for a User back.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.AvatarBinder
import e1.a.a.k.d.i as BaseItemViewHolder
import app.track.ClickTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent
import com.obvovik.lanling.event.room.RoomDownSetUsersEvent
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

class OnlineUserHolder : BaseItemViewHolder() {
    private var itemView: View? = null
    private var avatarView: SimpleDraweeView? = null
    private var sexAgeView: UserSexAgeTextView? = null
    private var nameView: UserNameTextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View? {
        itemView = layoutInflater.inflate(R.layout.item_room_online_user, parent, false)
        avatarView = itemView?.findViewById(R.id.avatar)
        nameView = itemView?.findViewById(R.id.name)
        sexAgeView = itemView?.findViewById(R.id.sex_and_age)
        itemView?.let { a_2.a(it, clickListener) }
        return itemView
    }

    override fun showData(position: Int, data: Any) {
        // The cast throws ClassCastException for any other data type.
        val downSetUser = data as RoomDownSetUsersEvent.DownSetUser
        AvatarBinder.display(avatarView, downSetUser.user, 40)
        nameView?.setUser(downSetUser.user)
        // Age is passed as a separate argument, taken from the same user.
        sexAgeView?.bindUser(downSetUser.user, downSetUser.user.age)
        // the user is kept on the item view for the click listener
        a_2.a(itemView, downSetUser.user)
    }

    companion object {
        private val clickListener = OnlineUserClickListener
    }

    object OnlineUserClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.track(v)
            // A null lookup posts nothing.
            a_2.a(v, User::class.java)?.let {
                RoomClickDownSeatEvent(it).post()
            }
        }
    }
}
