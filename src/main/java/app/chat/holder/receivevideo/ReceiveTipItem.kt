package app.chat.holder.receivevideo

import android.widget.TextView
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1004
import com.tangyu.yutian.R

/** Receive-side row (1010) for a call record (payload 1004): how long the call lasted. */
class ReceiveTipItem : ChatReceiveItem() {
    override fun getLayoutId() = R.layout.item_chat_receive_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1004
        bindItem(position, item)
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.callText
    }
}
