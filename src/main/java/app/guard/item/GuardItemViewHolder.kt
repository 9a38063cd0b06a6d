/*
 * Binds one guard list row from a GuardListItem and sets a tap that opens the guardian detail
 * through show. Whether the item is a GuardListItemPrimary picks both the description string and
 * the order of the two users handed to show. The current user and the top activity are both read
 * at tap time, not at bind time.
 */
package app.guard.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import app.guard.detail.show
import app.image.AvatarBinder
import com.obvovik.base.app.App
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/**
 * A row of the guard list: the user, how long the guard has lasted and its level; a tap opens the
 * guardian detail of the pair (one's guardian, or one guarding the user).
 */
class GuardItemViewHolder : i() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.item_guard, parent, false)

    override fun showData(position: Int, item: Any) {
        // Any other item type throws ClassCastException here.
        val guard = item as GuardListItem
        val view = mCurrentView
        view.findViewById<UserNameTextView>(R.id.guard_user_name).setUser(guard.user)
        AvatarBinder.bindAvatar(view.findViewById<UserAvatarDraweeView>(R.id.guard_user_avatar), guard.user, 48)
        AvatarBinder.bindAvatar(view.findViewById<UserAvatarDraweeView>(R.id.guard_level), guard.levelIcon)
        // A Primary row picks guard_list_guarding_me. Every other GuardListItem picks
        // guard_list_guarded_by_me.
        val guardingMe = guard is GuardListItemPrimary
        view.findViewById<TextView>(R.id.guard_desc).text = view.context.getString(
            if (guardingMe) R.string.guard_list_guarding_me else R.string.guard_list_guarded_by_me, guard.days)
        view.setOnClickListener {
            // When the top activity is not a FragmentActivity, or there is none, the tap does
            // nothing.
            val activity = App.getInstance().topActivity as? FragmentActivity ?: return@setOnClickListener
            val me = UserData.getInstance().user
            // On a Primary row for user A, show gets (current user, A). On any other row it gets
            // (A, current user). The 0, the level icon and "guard_list" are passed the same way on
            // both.
            show(activity.supportFragmentManager, if (guardingMe) me else guard.user, if (guardingMe) guard.user else me,
                0, guard.levelIcon, "guard_list")
        }
    }
}
