/*
 * Fills one row of the goddess list and wires its clicks. createView inflates the layout, caches
 * five views and passes each of this holder's two throttled listeners to a_2.a with its view,
 * once. showData binds the item's avatar, name, description and location, and stores the item on
 * the avatar and video views. When a view is clicked, each listener reads the stored item back
 * from it, so it acts on whatever item showData last attached. A video click posts a
 * GoddessVideoClickEvent for the item's user, and an avatar click opens that user's page.
 */
package goddess.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.toast.ToastManager
import app.widget.ThrottledClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.event.goddess.GoddessVideoClickEvent
import com.obvovik.lanling.router.Router
import e1.a.a.k.d.TypedRow as i
import app.main.module.model.goddess.item.GoddessItem
import app.image.AvatarBinder

class GoddessListHolder : i<GoddessItem>() {

    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var desc: TextView
    private lateinit var location: TextView
    private lateinit var video: ImageView

    /**
     * Each holder owns its listeners: the video one is built with a 750 ms interval, and the
     * profile one uses the base class default.
     */
    private val videoClickListener = VideoCallClickListener(750)
    private val avatarClickListener = ProfileClickListener()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val convertView = layoutInflater.inflate(R.layout.item_goddess_list, parent, false)

        avatar = convertView.findViewById(R.id.avatar)
        name = convertView.findViewById(R.id.name)
        desc = convertView.findViewById(R.id.desc)
        location = convertView.findViewById(R.id.location)
        video = convertView.findViewById(R.id.video)

        a_2.a(avatar, avatarClickListener)
        a_2.a(video, videoClickListener)

        return convertView
    }

    override fun showData(position: Int, item: GoddessItem) {
        AvatarBinder.bindAvatar(avatar, item.avatarParam)
        name.text = item.user.name
        desc.text = item.desc
        location.text = item.location

        // Tag both clickable views with the item so the click listeners can read it back
        a_2.a(avatar, item)
        a_2.a(video, item)
    }

    class VideoCallClickListener(intervalMillis: Long) : ThrottledClickListener(intervalMillis) {

        override fun onDebouncedClick(v: View) {
            // The nullable cast yields null when no item is stored, and the click is then ignored.
            val item = a_2.a(v) as GoddessItem?
            if (item != null) {
                GoddessVideoClickEvent(item.user).post()
            }
        }

        /**
         * The toast tells the user a call is already being dialed.
         */
        override fun onTooFastClick(v: View) {
            ToastManager.getInstance().showToast("已经在拨打中了!", true)
        }
    }

    class ProfileClickListener : ThrottledClickListener() {

        override fun onDebouncedClick(v: View) {
            val item = a_2.a(v) as GoddessItem?
            if (item != null) {
                // With no top activity, the return leaves the method without opening the page.
                with(App.getInstance().topActivity ?: return) {
                    Router.getInstance().openUserPage(this, item.user, true)
                }
            }
        }
    }

}
