package app.chat.holder.sendvideo

import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1002
import com.tangyu.yutian.R

/** Sent row (1005) for a voice clip: its length, with its send state. */
class SendAudioItem : ChatSendStatusItem<MessageItem1002>() {
    override fun getLayoutId() = R.layout.item_chat_send_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1002
        bindStatus(position, item)
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.durationText
    }
}
