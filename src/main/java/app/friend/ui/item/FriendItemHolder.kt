/*
 * Binds a FriendItem to a list row. createView inflates the layout from getLayoutId, keeps the
 * avatar, decoration, name, age and description views, and passes clickListener for the row to
 * a_2.a. showData then fills those views from item.user and item.desc, posts
 * UserDecorateIconUpdateEvent for the user, and calls a_2.a with the current view and the item.
 * Subclasses swap the layout by overriding getLayoutId.
 */
package app.friend.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import e1.a.a.k.d.i as BaseItemViewHolder
import app.image.AvatarBinder
import app.track.ClickTracker
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.lanling.event.friend.FansOrFriendSelectEvent
import com.obvovik.lanling.feature.friend.model.FriendItem
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

open class FriendItemHolder : BaseItemViewHolder() {

    var avatarView: UserAvatarDraweeView? = null
    /**
     * This field is lateinit and non-null, so the layout must contain R.id.avatar_decoration, and
     * showData must not run before createView has set it.
     */
    lateinit var avatarDecoration: DecorationLayout
    var nameView: UserNameTextView? = null
    var ageView: UserSexAgeTextView? = null
    var descView: TextView? = null

    open fun getLayoutId(): Int {
        return R.layout.item_friend
    }

    /**
     * Precondition: item must be a FriendItem, or the cast throws ClassCastException.
     */
    override fun showData(position: Int, item: Any) {
        val itemData = item as FriendItem
        AvatarBinder.display(avatarView, itemData.user, 56)
        val user = itemData.user
        // raw tag key under which the decoration layout keeps its user
        avatarDecoration.setTag(687865856, user)
        UserDecorateIconUpdateEvent(user).postSticky()

        nameView?.apply {
            setUser(itemData.user)
        }

        ageView?.apply {
            bindUser(itemData.user)
        }

        descView?.apply {
            text = itemData.desc
        }

        // the item view carries the item for its click listener
        mCurrentView?.let { a_2.a(it, itemData) }
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View? {
        val view = layoutInflater.inflate(getLayoutId(), parent, false)

        avatarView = view.findViewById(R.id.avatar)
        avatarDecoration = view.findViewById(R.id.avatar_decoration)
        nameView = view.findViewById(R.id.name)
        ageView = view.findViewById(R.id.age)
        descView = view.findViewById(R.id.desc)

        a_2.a(view, clickListener)

        return view
    }

    /**
     * Every row shares this stateless object through the companion. It posts
     * FansOrFriendSelectEvent with false only when the clicked view yields a FriendItem.
     */
    object FriendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.track(v)
            val item = a_2.a(v) as FriendItem?
            item?.let { FansOrFriendSelectEvent(it, false).post() }
        }
    }

    companion object {
        val clickListener: View.OnClickListener = FriendClickListener
    }

}
