package app.chat.family.item

import android.widget.TextView
import app.chat.message.ChatMessageItem
import app.chat.message.QuestionTipItem
import com.tangyu.yutian.R

/** The row of view type 11: a QuestionTipItem's tip and, under it, its question. */
class ChatEmptyItem : BaseChatItem<ChatMessageItem>() {
    override fun getLayoutId() = R.layout.item_chat_notice

    override fun showData(position: Int, data: Any) {
        val item = data as QuestionTipItem
        mPosition = position
        mCurrentView.findViewById<TextView>(R.id.chat_message_text).text =
            if (item.questionText.isEmpty()) item.tipText else item.tipText + "\n" + item.questionText
    }
}
