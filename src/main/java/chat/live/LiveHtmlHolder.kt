/*
 * Shows a live chat text message through AppDialogHelper.prettyUrlText and posts a
 * LiveUserInfoEvent for the sender when the row is tapped. createView inflates the same layout
 * that getLayoutId reports and attaches the shared listener; showData writes the text and passes
 * the item to a_2.a on the root.
 */
package chat.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.chat.family.item.BaseChatView
import app.chat.message.item.TextMessageItem
import app.util.AppDialogHelper
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import app.track.ClickTracker

class LiveHtmlHolder : BaseChatView() {

    lateinit var rootView : View
    var messageText : EmojiTextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.item_live_chat_html, parent, false)
        // If the layout has no view with this id, the field stays null and showData sets no text.
        messageText = rootView.findViewById<View>(R.id.chat_message_text) as EmojiTextView?
        a_2.a(rootView, clickListener)
        return rootView
    }

    object ClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            ClickTracker.track(view)
            val htmlMessage : TextMessageItem = a_2.a(view) as TextMessageItem? ?: return
            LiveUserInfoEvent(htmlMessage.user).post()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_live_chat_html
    }

    val clickListener : View.OnClickListener = ClickListener

    override fun showData(position: Int, itemData: Any?) {
        val messageItem : TextMessageItem = itemData as TextMessageItem
        messageText?.let { AppDialogHelper.prettyUrlText(it, messageItem.text, 0) }
        a_2.a(rootView, messageItem)
    }
}
