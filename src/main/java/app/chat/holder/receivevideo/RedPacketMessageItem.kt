/*
 * Shows a received red packet message as a tappable card. createView grabs the title, container
 * and icon, and hands the container and a shared listener to a_2.a. showData sets the title,
 * passes the message to a_2.a with the container and picks the icon. The fields are lateinit, so
 * calling showData before createView throws UninitializedPropertyAccessException.
 */
package app.chat.holder.receivevideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tangyu.yutian.R
import com.obvovik.lanling.R as LanlingR
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1010
import app.track.ClickTracker

open class RedPacketMessageItem : ChatReceiveItem() {

	private lateinit var titleView : TextView
	private lateinit var redPacketLayout : View
	private lateinit var icon : ImageView

	override fun createView(layoutInflater : LayoutInflater, parent : ViewGroup) : View? {
		// The !! turns a null from super.createView into an immediate NullPointerException.
		val view = super.createView(layoutInflater, parent)!!
		titleView = view.findViewById(LanlingR.id.title)
		redPacketLayout = view.findViewById<RelativeLayout>(LanlingR.id.red_packet_layout)
		icon = view.findViewById(LanlingR.id.icon)

		a_2.a(redPacketLayout, clickListener)

		return view
	}

	override fun showData(position : Int, data : Any) {
		val realData = data as MessageItem1010
		super.bindItem(position, realData)
		titleView.text = realData.title
		a_2.a(redPacketLayout, realData)

		// Only the type "family_join" gets the new-user icon, and every other value gets the
		// regular one. The literal sits on the left, so a null type compares false instead of
		// throwing.
		if ("family_join" == realData.type) {
			icon.setImageResource(R.drawable.chat_message_new_user_red_packet_icon)
		} else {
			icon.setImageResource(R.drawable.chat_message_red_packet_icon)
		}

	}

	override fun getLayoutId() = R.layout.chat_message_receive_red_pacakge_item

	private object RedPacketClickListener :
		View.OnClickListener {
		override fun onClick(v : View) {
			ClickTracker.track(v)
			// A null result posts no RedPacketItemClickEvent.
			val item = a_2.a(v) as MessageItem1010?
			item?.let {
				RedPacketItemClickEvent(item).post()
			}
		}
	}

	private val clickListener : View.OnClickListener = RedPacketClickListener

}
