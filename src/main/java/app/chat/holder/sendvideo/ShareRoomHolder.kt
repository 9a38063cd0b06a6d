/*
 * Binds a sent room-share chat message. The parent item handles send status, and this holder shows
 * the room cover as a 48 by 48 image with radius 4, plus the room title. Every instance hands the
 * same clickListener object to a_2.a when its view is created, and each bind hands the current
 * item to a_2.a with the root view. On click the listener finishes the current activity, then
 * after 500 ms enters the room with the item's id and password.
 */
package app.chat.holder.sendvideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem10077 as ShareRoomMessageItem
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.room.data.RoomData

class ShareRoomHolder : ChatSendStatusItem<ShareRoomMessageItem>() {
    private lateinit var mView: View
    private var icon: SimpleDraweeView? = null
    private var title: TextView? = null
    override fun getLayoutId(): Int = R.layout.item_chat_send_share_room

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val v = super.createView(inflater, parent)
        mView = v
        icon = v.findViewById(R.id.room_icon)
        title = v.findViewById(R.id.room_title)
        com.uc.webview.export.internal.utility.a_2.a(v, clickListener)
        return v
    }

    override fun showData(position: Int, data: Any) {
        data as ShareRoomMessageItem
        super.bindStatus(position, data)
        AvatarBinder.setAvatarImage(icon, ImageLoadParam.ImageRequestBuilder().apply {
            setUrl(data.coverUrl)
            setRadius(4f)
            setWidth(48)
            setHeight(48)
        }.build())
        title?.text = data.roomTitle
        com.uc.webview.export.internal.utility.a_2.a(mView, data)
    }

    object clickListener : View.OnClickListener {

        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            (com.uc.webview.export.internal.utility.a_2.a(v) as ShareRoomMessageItem?)?.let {
                App.getInstance().currentActivity?.finish()

                // enter the room once the current activity has closed
                e1.a.a.e.f.c_3.postDelayed(ShareRoomClickRunnable(it), 500L)
            }
        }

        class ShareRoomClickRunnable(private val item: ShareRoomMessageItem) : Runnable {

            override fun run() {
                RoomData.enterRoom(Any(), item.roomId, item.roomPassword)
            }

        }
    }


}
