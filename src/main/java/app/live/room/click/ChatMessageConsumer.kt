/*
 * Takes items for the live chat list. Custom-attribute items become room action events and are not
 * shown. All other items are appended to the adapter, and the list moves to the last row.
 */
package app.live.room.click

import app.chat.message.ChatMessageItem
import app.chat.message.item.CustomAttributeMessageItem
import com.obvovik.lanling.event.live.LiveRoomActionMessageEvent
import com.obvovik.lanling.feature.live.fragment.LiveChatFragment
import e1.a.a.a.k.d_2

class ChatMessageConsumer<T>(
    private val chatFragment: LiveChatFragment
): d_2<T> {

    override fun accept(t: T) {
        // A T that is not a ChatMessageItem throws ClassCastException here.
        val item = t as ChatMessageItem
        if (item is CustomAttributeMessageItem) {
            LiveRoomActionMessageEvent(item).post()
        } else {
            chatFragment.adapter.items.add(item)
            chatFragment.adapter.e(chatFragment.adapter.items.size - 1)
            // With 5 items this passes 4. With 0 or 1 items it passes 0.
            chatFragment.viewBinding.messageList.g(
                if (chatFragment.adapter.itemCount > 1) chatFragment.adapter.itemCount - 1 else 0
            )
        }
    }
}
