/*
 * Binds one row of a family ranking board from a FamilyBoardItem. createView inflates the row
 * layout, caches its child views in the lateinit fields and registers the shared click listener,
 * so it must run before showData. showData fills those cached views and then hands the item to
 * a_2.a together with the row view. UserClickListener later casts a_2.a(v) to FamilyBoardItem and
 * opens that item's user page.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.base.app.App
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import e1.a.a.k.d.i
import kotlinx.android.synthetic.main.family_board_list_item.view.*

class FamilyBoardItemView: i() {
    // One stateless object serves every row, and the row it acts on comes only from the view
    // passed to onClick.
    private val itemClickListener = UserClickListener

    private lateinit var rankView: TextView
    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: UserNameTextView
    private lateinit var ageSexView: UserSexAgeTextView
    private lateinit var descView: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.family_board_list_item, parent, false).apply {
            rankView = rank
            avatarView = avatar
            nameView = name
            ageSexView = ageSex
            descView = desc

            a_2.a(this, itemClickListener)
        }
    }

    override fun showData(position: Int, item: Any) {
        val itemData = item as FamilyBoardItem
        with(itemData) {
            rankView.text = rank
            AvatarBinder.bindAvatar(avatarView, loadParam)
            nameView.user = user
            ageSexView.bindUser(user)
            descView.text = desc
            // Only a boardType equal to "girl" picks the girl icon, and any other value gets the
            // boy icon, placed at the start edge with no top, end or bottom drawable.
            descView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (boardType == "girl") R.drawable.family_girl_board_num_icon else R.drawable.family_boy_board_num_icon, 0, 0, 0)

            a_2.a(mCurrentView, itemData)
        }
    }

    private object UserClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            val data = a_2.a(v) as FamilyBoardItem?
            if (data != null) {
                data.user?.let { user ->
                    App.getInstance().topActivity?.let { at ->
                        Router.getInstance().openUserPage(at, user)
                    }
                }
            }
        }
    }
}
