/*
 * Binds a received room-share message and turns a tap into entering that room. createView keeps
 * the whole row in mView and gives it a shared listener through a_2.a. showData loads the room
 * icon with radius 4 and size 48 by 48, sets the title and passes the message to a_2.a with the
 * row. On click, the listener finishes the activity returned by getTopActivity, if any. It then
 * schedules ShareRoomEnterTask on DownloadControl.handler, delayed by 500, to call
 * RoomData.enterRoom with the room id and enter parameters.
 */
package app.chat.holder.receivevideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.room.data.RoomData
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem10077 as ShareRoomMessageData
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.request.RequestBuilder
import app.track.ClickTracker
import common.thread.DownloadControl

open class ShareRoomMessageItem : ChatReceiveItem() {
    /**
     * This field is lateinit, so both the listener handoff and showData depend on createView
     * having run first.
     */
    private lateinit var mView: View
    private var roomIcon: SimpleDraweeView? = null
    private var roomTitle: TextView? = null


    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        mView = super.createView(layoutInflater, parent)!!
        roomIcon = mView.findViewById(R.id.room_icon)
        roomTitle = mView.findViewById(R.id.room_title)
        a_2.a(mView, clickListener)
        return mView
    }

    override fun showData(position: Int, data: Any) {
        val realData = data as ShareRoomMessageData
        super.bindItem(position, realData)
        // A fresh image request is built on every bind, so the icon's rounding and size are set
        // here rather than in the layout.
        val wrapper = ImageLoadParam.ImageRequestBuilder()
        wrapper.setUrl(realData.roomIcon)
        wrapper.setRadius(4f)
        wrapper.setWidth(48)
        wrapper.setHeight(48)
        AvatarBinder.bindAvatar(roomIcon, wrapper.build())
        roomTitle?.text = realData.roomTitle
        a_2.a(mView, realData)
    }

    override fun getLayoutId() = R.layout.item_chat_receive_share_room

    private object ShareRoomClickListener : View.OnClickListener {
        /**
         * Captures the message so the room can still be entered after the delay, once onClick has
         * returned.
         */
        private class ShareRoomEnterTask(private val data: ShareRoomMessageData) : Runnable {
            override fun run() {
                RoomData.enterRoom(Any(), data.roomId, data.enterParam)
            }

        }

        override fun onClick(v: View) {
            ClickTracker.track(v)
            val data = a_2.a(v) as ShareRoomMessageData?
            data?.let {
                // If there is no top activity the finish is skipped, but entering the room is
                // still scheduled.
                RequestBuilder.getTopActivity("App.getInstance()")?.finish()
                DownloadControl.handler.postDelayed(ShareRoomEnterTask(data), 500)
            }
        }
    }

    private val clickListener: View.OnClickListener = ShareRoomClickListener
}
