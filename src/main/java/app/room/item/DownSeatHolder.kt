/*
 * Shows one down-seat user as an avatar row and turns a tap on that row into a
 * RoomClickDownSeatEvent carrying the user. createView must run before showData, because showData
 * writes through the lateinit binding.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.RoomDownSeatItemBinding
import app.image.AvatarBinder
import e1.a.a.k.d.i as BaseItemViewHolder
import app.track.ClickTracker
import d.a.a.a.v0.voiceroom.member.UserItem
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent

class DownSeatHolder : BaseItemViewHolder() {
    private lateinit var viewBinding: RoomDownSeatItemBinding
    private val clickListener = DownSeatClickListener

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = RoomDownSeatItemBinding.inflate(layoutInflater, parent, false)
        a_2.a(viewBinding.root, clickListener)
        return viewBinding.root
    }

    override fun showData(position: Int, data: Any) {
        // Any data that is not a UserItem makes this cast throw ClassCastException.
        val item = data as UserItem
        AvatarBinder.display(viewBinding.avatar, item.user, 32)
        // the item is kept on the root view for the click listener
        a_2.a(viewBinding.root, item)
    }

    /**
     * A single listener object serves every row, so it holds no row state; a null lookup posts
     * nothing.
     */
    object DownSeatClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.track(v)
            (a_2.a(v) as UserItem?)?.let {
                RoomClickDownSeatEvent(it.user).post()
            }
        }
    }
}
