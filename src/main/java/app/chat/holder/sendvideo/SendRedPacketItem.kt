/*
 * Binds a sent red packet row: its send state, its title, an icon picked by packet type, and one
 * shared click listener on the packet layout.
 */
package app.chat.holder.sendvideo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.common.MessageItem1010
import app.track.ClickTracker
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/** Sent row (1023) for a red packet; a tap posts RedPacketItemClickEvent as the receive-side row does. */
class SendRedPacketItem : ChatSendStatusItem<MessageItem1010>() {
    override fun getLayoutId() = R.layout.item_chat_send_red_packet

    override fun showData(position: Int, data: Any) {
        val item = data as MessageItem1010
        bindStatus(position, item)
        mCurrentView.findViewById<TextView>(R.id.title).text = item.title
        mCurrentView.findViewById<ImageView>(R.id.icon).setImageResource(
            if ("family_join" == item.type) R.drawable.chat_message_new_user_red_packet_icon else R.drawable.chat_message_red_packet_icon)
        val layout = mCurrentView.findViewById<View>(R.id.red_packet_layout)
        a_2.a(layout, ClickListener)
        a_2.a(layout, item)
    }

    /**
     * One stateless listener serves every row. It tracks the click, then casts a_2.a(v) to
     * MessageItem1010 and posts RedPacketItemClickEvent only when that is not null.
     */
    private object ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.track(v)
            (a_2.a(v) as MessageItem1010?)?.let { RedPacketItemClickEvent(it).post() }
        }
    }
}
