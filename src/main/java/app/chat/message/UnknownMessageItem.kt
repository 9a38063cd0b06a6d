/*
 * Fallback chat row of view type 0 whose only content is the chat_message_unknown string resource,
 * fetched through a_2.h.
 */
package app.chat.message

import d.a.d.message.AppMessage
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

class UnknownMessageItem(message: AppMessage) : ChatMessageItem(message) {

    val text: String = a_2.h(R.string.chat_message_unknown)

    override fun getViewType(): Int {
        return 0
    }
}
