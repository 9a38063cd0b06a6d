/*
 * Binds a sent gift row: bindStatus sets the position and avatar, then the gift's icon, its title
 * and a name-and-count line are filled in from the item.
 */
package app.chat.holder.sendvideo

import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1003
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R

/** Sent row (1017) for a gift: its icon, title, and name with the count. */
class SendGiftItem : ChatSendStatusItem<MessageItem1003>() {
    override fun getLayoutId() = R.layout.item_chat_send_gift

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1003
        bindStatus(position, item)
        AvatarBinder.bindAvatar(mCurrentView.findViewById<SimpleDraweeView>(R.id.chat_message_gift_icon), item.giftIcon)
        mCurrentView.findViewById<TextView>(R.id.chat_message_gift_title).text = item.giftTitle
        // The count follows an x, so a giftName of Rose with a giftCount of 3 reads "Rose x3".
        mCurrentView.findViewById<TextView>(R.id.chat_message_gift_count).text = "${item.giftName} x${item.giftCount}"
    }
}
