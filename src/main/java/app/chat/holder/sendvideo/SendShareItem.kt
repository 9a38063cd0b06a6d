/*
 * Binds a sent game invitation row: send state, then the payload text in the shared text layout.
 */
package app.chat.holder.sendvideo

import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1009
import com.tangyu.yutian.R

/** Sent row (1019) for a game invitation (payload 1009), with its send state. */
class SendShareItem : ChatSendStatusItem<MessageItem1009>() {
    override fun getLayoutId() = R.layout.item_chat_send_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1009
        bindStatus(position, item)
        // Only a null payload text gets the fixed label; an empty text is shown as it is.
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.payload.text ?: "[游戏邀请]"
    }
}
