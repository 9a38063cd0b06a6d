/*
 * Used as an animation start listener: when its animation starts, it stamps the chat-room row's
 * time label with the current time and shows texts[index] as the description.
 */
package app.conversation.dialog

import com.obvovik.lanling.feature.conversation.viewholder.MainChatRoomViewHolder
import d.r.a.a.b
import lib.common.core.util.time.TimeFormats
import java.util.Date

class ChatRoomAnimationListener(
    val holder: MainChatRoomViewHolder,
    val texts: List<String>,
    val index: Int
) : b {
    override fun onStart() {
        holder.viewBinding.timeDesc.text = TimeFormats.timeFormat.format(Date())
        holder.viewBinding.desc.text = texts[index]
    }
}
