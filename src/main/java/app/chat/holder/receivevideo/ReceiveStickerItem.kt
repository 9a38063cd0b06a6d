/*
 * Binds a received sticker: the shared receive binding sets the avatar and position, then the
 * sticker picture is loaded into the image view through AvatarBinder.
 */
package app.chat.holder.receivevideo

import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1007
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R

/** Receive-side row (1016) for a sticker picture. */
class ReceiveStickerItem : ChatReceiveItem() {
    override fun getLayoutId() = R.layout.item_chat_receive_image

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1007
        bindItem(position, item)
        AvatarBinder.bindAvatar(mCurrentView.findViewById<SimpleDraweeView>(R.id.chat_message_image), item.payload.localOrRemoteUrl)
    }
}
