/*
 * Holds the views of one invite-list row and fills them from an InviteListItem. createView
 * inflates the layout and caches the avatar, name and time views. showData must run after it; it
 * binds the prebuilt avatar parameters, the user and the raw invite time string.
 */
package app.invite.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import app.invite.model.InviteListItem
import com.tangyu.yutian.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i

class InviteListItemHolder : i() {

    lateinit var avatar: UserAvatarDraweeView
    lateinit var name: UserNameTextView
    lateinit var time: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.invite_list_item, parent, false)
        avatar = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.user_name)
        time = view.findViewById(R.id.time)
        return view
    }

    override fun showData(position: Int, data: Any) {
        // Any other data type throws ClassCastException.
        val item = data as InviteListItem

        AvatarBinder.bindAvatar(avatar, item.loadParam)
        name.setUser(item.user)
        time.text = item.inviteTime
    }
}
