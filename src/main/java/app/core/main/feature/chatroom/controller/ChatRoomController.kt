/*
 * Declares, with no behavior of its own, the calls a chat-room controller answers. Some are
 * lifecycle steps passed on by the screen: stop, destroy and back press. The rest update what the
 * screen shows, such as the title, the message list, the input box, the progress dialog, gifts,
 * banners, sticker search results and welcome notices. Each implementation decides how to carry
 * them out, and callers depend only on these signatures.
 */
package app.core.main.feature.chatroom.controller

import app.chat.message.ChatMessageItem
import app.chat.model.ChatSession
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.gift.model.NormalGift
import core.client.app.feature.chatroom.model.RoomInfo2
import core.client.app.feature.chatroom.model.WelcomeInfo

/**
 * What the chat-room screen asks of its controller as the activity's life runs.
 */
interface ChatRoomController {
    fun onDestroy()

    /** True when the controller consumed the back press (e.g. closed a panel). */
    fun onBackPressed(): Boolean

    fun onStop()

    fun setChatInfo(info: ChatSession?)
    fun finishActivity()
    fun clearInput()
    fun insertMention(mentionDoc: String)
    fun insertEmoji(text: String)
    fun setRoomTitle(text: String)
    fun showProgressDialog()
    fun hideProgressDialog()
    fun clickRedPacketButton()
    fun receiveGift(gift: NormalGift)
    fun showStickerSearchResult(text: Any?, stickerList: List<ChatSearchStickerItem>?, refresh: Boolean)
    fun showMessages(messageList: List<ChatMessageItem>, scrollToBottom: Boolean)
    fun showActivityBanner(model: RoomInfo2)
    fun setCurrentUser(u: User?)
    fun enqueueWelcome(model: WelcomeInfo)
    fun showAllChannelMessage(allChannelMessageItem: AllChannelMessageItem)
}
