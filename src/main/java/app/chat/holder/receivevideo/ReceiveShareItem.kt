/*
 * Binds a received game invitation as a text row, after the shared receive binding sets the avatar
 * and position.
 */
package app.chat.holder.receivevideo

import android.widget.TextView
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1009
import com.tangyu.yutian.R

/** Receive-side row (1018) for a game invitation (payload 1009). */
class ReceiveShareItem : ChatReceiveItem() {
    override fun getLayoutId() = R.layout.item_chat_receive_text

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1009
        bindItem(position, item)
        // Without payload text, the row shows a fixed invitation label instead.
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text = item.payload.text ?: "[游戏邀请]"
    }
}
