/*
 * Binds a sent text message after the parent binds send status. It builds the displayed text
 * either as a SpannableString with mention entries appended or through TextViewUtil.formatText,
 * then sets it on the message text view with LinkMovementMethod.
 */
package app.chat.holder.sendvideo

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1000 as TextMessageItem
import app.util.AppDialogHelper as TextViewUtil
import com.tangyu.yutian.R

class TextChatHolder : ChatSendStatusItem<TextMessageItem>() {
    override fun getLayoutId(): Int = R.layout.item_chat_send_text

    private lateinit var messageText: EmojiTextView
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val v = super.createView(inflater, parent)
        messageText = v.findViewById(R.id.chat_message_text)
        return v;
    }

    override fun showData(position: Int, data: Any) {
        val d = data as TextMessageItem
        super.bindStatus(position, d)
        val formattedText: Spannable
        val textMessageView = mCurrentView.findViewById<EmojiTextView>(com.obvovik.lanling.R.id.chat_message_text)
        if (d.message.payload.hasMentions()) {
            val mentionText = SpannableString(d.text)
            formattedText = mentionText
            // The all-members label goes in first with a null user, then each mentioned user in
            // list order as "@name ". With mentionAll and users A and B, appendMention runs three
            // times: the label, "@A ", "@B ".
            if (d.message.payload.mentionAll) {
                d.appendMention(mentionText, "@全体成员 ", null)
            }
            for (user in d.message.payload.mentionUsers) {
                d.appendMention(mentionText, "@" + user.name + " ", user)
            }
        } else {
            formattedText = TextViewUtil.formatText(d.text, 0)
        }
        textMessageView.text = formattedText
        val textView = mCurrentView.findViewById<EmojiTextView>(com.obvovik.lanling.R.id.chat_message_text)
        // Both branches give the same LinkMovementMethod instance, which lets clickable spans in
        // the text respond to taps.
        textView.movementMethod = if (d.message.payload.hasMentions()) {
            LinkMovementMethod.getInstance()
        } else {
            LinkMovementMethod.getInstance()
        }
    }
}
