package app.chat.family.item

import android.widget.TextView
import app.chat.message.ChatMessageItem
import app.chat.message.TimeDividerItem
import com.tangyu.yutian.R

/** The row of view type 10: a TimeDividerItem's time text, centred, in its colours. */
class ChatTipItem : BaseChatItem<ChatMessageItem>() {
    override fun getLayoutId() = R.layout.item_chat_notice

    override fun showData(position: Int, data: Any) {
        val item = data as TimeDividerItem
        mPosition = position
        val text = mCurrentView.findViewById<TextView>(R.id.chat_message_text)
        text.text = item.timeText
        text.setTextColor(item.textColor)
        text.setBackgroundColor(item.backgroundColor)
    }
}
