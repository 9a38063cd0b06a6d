/*
 * Binds a sent image row: send state first, then the picture view sized to the display width and
 * height MessageItem1001 worked out, loaded from its load parameters, with the click and
 * long-click listeners RoomItemActions shares.
 */
package app.chat.holder.sendvideo

import app.chat.action.RoomItemActions
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1001
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/** Sent row (1003) for an image, sized as the receive-side row; taps go to the shared image actions. */
class SendImageItem : ChatSendStatusItem<MessageItem1001>() {
    override fun getLayoutId() = R.layout.item_chat_send_image

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1001
        bindStatus(position, item)
        val image = mCurrentView.findViewById<SimpleDraweeView>(R.id.chat_message_image)
        // The size is changed in place on the existing layoutParams, so requestLayout is needed
        // for the view to be measured again at the new size.
        image.layoutParams.width = item.width
        image.layoutParams.height = item.height
        image.requestLayout()
        AvatarBinder.bindAvatar(image, item.loadParam)
        image.setOnClickListener(RoomItemActions.clickListener)
        image.setOnLongClickListener(RoomItemActions.longClickListener)
        a_2.a(image, item)
    }
}
