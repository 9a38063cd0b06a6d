package app.chat.message.common

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.obvovik.base.model.User
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import d.a.d.message.AppMessage

/**
 * A received text (payload type 1000) in a one-to-one chat; AltMessageItem1000 is the sent one.
 */
open class MessageItem1000(message: AppMessage) : BaseMessageItem(message) {
    val text: String = message.payload.text ?: ""

    /** Colours each place where mention ("@name ") stands in text; user is null for mention-all. */
    fun appendMention(text: SpannableString, mention: String, user: User?) {
        var start = text.indexOf(mention)
        while (start >= 0) {
            text.setSpan(ForegroundColorSpan(a_2.e(R.color.chatroom_message_highlight)), start,
                start + mention.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(mention, start + mention.length)
        }
    }

    override fun getType(): Int = 1002
}
