package app.chat.holder.sendvideo

import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1004
import com.tangyu.yutian.R

/** Sent row (1009) for a call record (payload 1004): how long the call lasted, with its send state. */
class SendRoomItem : ChatSendStatusItem<MessageItem1004>() {
    override fun getLayoutId() = R.layout.item_chat_send_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1004
        bindStatus(position, item)
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.callText
    }
}
