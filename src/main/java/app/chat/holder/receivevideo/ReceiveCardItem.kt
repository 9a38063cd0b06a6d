/*
 * Binds a received payload-10007 message as a text row, after the shared receive binding sets the
 * avatar and position.
 */
package app.chat.holder.receivevideo

import android.widget.TextView
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem10007
import com.tangyu.yutian.R

/** Receive-side row (1022) for a message of payload 10007: its text. */
class ReceiveCardItem : ChatReceiveItem() {
    override fun getLayoutId() = R.layout.item_chat_receive_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem10007
        bindItem(position, item)
        // A payload without text leaves the line empty.
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.payload.text.orEmpty()
    }
}
