/*
 * Shows a live chat notification row with its text and no click handling; createView inflates the
 * same layout that getLayoutId reports, and showData writes the payload's notificationText.
 */
package chat.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.family.item.BaseChatView
import app.chat.message.item.NotificationMessageItem
import com.tangyu.yutian.R

class LiveNotificationHolder : BaseChatView() {

    lateinit var rootView : View
    var messageText : TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.item_live_chat_notification, parent, false)
        // A null field makes showData skip the text.
        messageText = rootView.findViewById<View>(R.id.chat_message_text) as TextView?
        return rootView
    }

    override fun getLayoutId(): Int {
        return R.layout.item_live_chat_notification
    }

    override fun showData(position: Int, itemData: Any?) {
        val item : NotificationMessageItem = itemData as NotificationMessageItem
        // Set on every bind, whatever visibility the view had before.
        rootView.visibility = View.VISIBLE
        val payload = item.payload
        // The chat room's notification text, as the IM's converter set it.
        messageText?.text = payload.notificationText
    }
}
