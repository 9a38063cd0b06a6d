/*
 * Binds a received voice clip's row: the shared receive binding sets the avatar and position, then
 * the text line shows the clip's duration text.
 */
package app.chat.holder.receivevideo

import android.widget.TextView
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1002
import com.tangyu.yutian.R

/** Receive-side row (1006) for a voice clip: its length. */
class ReceiveAudioItem : ChatReceiveItem() {
    override fun getLayoutId() = R.layout.item_chat_receive_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1002
        bindItem(position, item)
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.durationText
    }
}
