package app.chat.holder.sendvideo

import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem10007
import com.tangyu.yutian.R

/** Sent row (1021) for a message of payload 10007: its text, with its send state. */
class SendCardItem : ChatSendStatusItem<MessageItem10007>() {
    override fun getLayoutId() = R.layout.item_chat_send_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem10007
        bindStatus(position, item)
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.payload.text.orEmpty()
    }
}
