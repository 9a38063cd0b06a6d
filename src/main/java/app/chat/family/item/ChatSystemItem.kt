package app.chat.family.item

import android.widget.TextView
import app.chat.message.ChatMessageItem
import app.chat.message.MessageItem3
import app.chat.message.UnknownMessageItem
import app.chat.message.item.UnsupportedMessageItem
import com.tangyu.yutian.R

/** The system row (view type 0): the centred text of a notice or of a message no row shows. */
class ChatSystemItem : BaseChatItem<ChatMessageItem>() {
    override fun getLayoutId() = R.layout.item_chat_notice

    override fun showData(position: Int, data: Any) {
        mPosition = position
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = when (data) {
            is UnknownMessageItem -> data.text
            is MessageItem3 -> data.text
            is UnsupportedMessageItem -> data.text
            else -> ""
        }
    }
}
