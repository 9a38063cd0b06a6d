/*
 * Binds a received payload-1006 message as plain text, after the shared receive binding sets the
 * avatar and position.
 */
package app.chat.holder.receivevideo

import android.widget.TextView
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1006
import com.tangyu.yutian.R

/** Receive-side row (1014) for a number sent as text (payload 1006). */
class ReceiveNotifyItem : ChatReceiveItem() {
    override fun getLayoutId() = R.layout.item_chat_receive_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1006
        bindItem(position, item)
        // orEmpty gives an empty line for a payload without text.
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.payload.text.orEmpty()
    }
}
