/*
 * Binds a sent sticker row: send state, then the sticker picture loaded from its local or remote
 * url.
 */
package app.chat.holder.sendvideo

import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1007
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R

/** Sent row (1015) for a sticker picture, with its send state. */
class SendStickerItem : ChatSendStatusItem<MessageItem1007>() {
    override fun getLayoutId() = R.layout.item_chat_send_image

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1007
        bindStatus(position, item)
        // Unlike SendImageItem, this sets no width or height, so the image view keeps the size the
        // layout gives it.
        AvatarBinder.bindAvatar(mCurrentView.findViewById<SimpleDraweeView>(R.id.chat_message_image), item.payload.localOrRemoteUrl)
    }
}
