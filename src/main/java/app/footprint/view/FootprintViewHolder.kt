/*
 * Binds a FootprintItemData row in the footprint list. createView inflates item_footprint and
 * caches its child views in lateinit fields, then showData casts each item and fills the avatar,
 * name, sex/age, location-and-time line and hidden-visit label. A single throttled clickListener
 * opens the profile of the User it gets from a_2.a on the clicked view; showData hands that user
 * to a_2.a together with the current view.
 */
package app.footprint.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.widget.UserSexAgeTextView

import app.widget.ThrottledClickListener
import e1.a.a.k.d.i as BaseItemViewHolder

import app.footprint.model.FootprintItemData
import app.image.AvatarBinder

/**
 * @description : 足迹条目 ViewHolder
 */
class FootprintViewHolder : BaseItemViewHolder() {

    /**
     * Must run before showData, since every lateinit field is first assigned here and reading one
     * earlier throws.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val convertView = layoutInflater.inflate(R.layout.item_footprint, parent, false)
        avatar = convertView.findViewById(R.id.visitor_avatar)
        avatarDecoration = convertView.findViewById(R.id.avatar_decoration)
        name = convertView.findViewById(R.id.visitor_name)
        age = convertView.findViewById(R.id.age)
        time = convertView.findViewById(R.id.visitor_time)
        hideVisit = convertView.findViewById(R.id.hide_visit)
        a_2.a(convertView, clickListener)
        return convertView
    }

    override fun showData(pos: Int, item: Any) { val itemData = item as FootprintItemData
        val args = itemData.avatarParam
        AvatarBinder.bindAvatar(avatar, args)
        val u = itemData.user
        avatarDecoration.setTag(687865856, u)
        UserDecorateIconUpdateEvent(u).postSticky()
        name.text = u.name
        age.bindUser(u)
        // Joins city and county with two spaces after each, then appends the time; city "C",
        // county "D" and updateTime "T" give "C  D  T".
        val builder = StringBuffer("")
        if (u != null) {
            builder.append("${u.city}  ${u.county}  ")
        }
        builder.append(itemData.updateTime)
        time.text = builder.toString()
        mCurrentView?.run {
            a_2.a(mCurrentView, itemData.user)
        }
        // INVISIBLE rather than GONE keeps the label's space, so rows with and without it share
        // one layout.
        hideVisit.visibility = if (itemData.hideVisit) View.VISIBLE else View.INVISIBLE
    }

    val clickListener = object : ThrottledClickListener() {
        override fun onDebouncedClick(v: View) {
            val activity = App.getInstance().topActivity ?: return
            val user = a_2.a(v) as User?
            user?.run {
                Router.getInstance().openUserPage(activity, this)
            }
        }
    }

    //头像相关
    lateinit var avatar: UserAvatarDraweeView
    lateinit var avatarDecoration: DecorationLayout

    //性别、年龄 相关
    lateinit var age: UserSexAgeTextView
    lateinit var name: TextView
    lateinit var time: TextView
    lateinit var hideVisit: TextView

}
