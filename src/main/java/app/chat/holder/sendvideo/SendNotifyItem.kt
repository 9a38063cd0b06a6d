package app.chat.holder.sendvideo

import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1006
import com.tangyu.yutian.R

/** Sent row (1013) for a number sent as text (payload 1006), with its send state. */
class SendNotifyItem : ChatSendStatusItem<MessageItem1006>() {
    override fun getLayoutId() = R.layout.item_chat_send_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1006
        bindStatus(position, item)
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.payload.text.orEmpty()
    }
}
