/*
 * Shows one like entry in a moment detail list. createView inflates the row, caches its avatar,
 * name and time views and attaches one avatar click listener per holder. showData then fills those
 * views from a LikeItemData and passes the item with the avatar view to a_2.a. On a click, the
 * listener gets a LikeItemData back from a_2.a(view) and opens the liking user's page. createView
 * must run before showData, because the view fields are lateinit.
 */
package app.moment.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.widget.ThrottledClickListener
import e1.a.a.k.d.i as BaseItemViewHolder
import app.image.AvatarBinder
import app.moment.detail.model.LikeItemData

class LikeHolder : BaseItemViewHolder() {

    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: UserNameTextView
    private lateinit var timeView: TextView

    private val avatarClickListener = LikeAvatarClickListener()
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View? {
        val rootView = inflater.inflate(R.layout.moment_detail_like_item, parent, false)
        avatarView = rootView.findViewById(R.id.avatar)
        nameView = rootView.findViewById(R.id.name)
        timeView = rootView.findViewById(R.id.time)
        avatarView.setOnClickListener(avatarClickListener)
        return rootView
    }

    override fun showData(position: Int, data: Any?) {
        // Data of any other type throws ClassCastException here.
        data as LikeItemData
        AvatarBinder.bindAvatar(avatarView, data.avatar)
        nameView.text = data.user.name
        timeView.text = data.time
        a_2.a(avatarView, data)
    }

    class LikeAvatarClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(view: View) {
            // A missing activity, item or user ends the click silently, with no navigation.
            val activity = App.getInstance().topActivity ?: return
            val otherUser = a_2.a(view) as LikeItemData? ?: return
            val user = otherUser.user ?: return
            Router.instance.openUserPage(activity, user)
        }
    }
}
