/*
 * Declares what the family chat page offers its presenter and event handler: changing the input
 * and mentions, listing messages and sticker search results, showing loading, titles, users and
 * the room, playing gift, riding, mount, entry and speaker effects, opening family dialogs and the
 * hang-up room, and hearing the page's new intents, back press and lifecycle. The interface holds
 * no state and sets no order of calls; each method is a request that the implementation carries
 * out.
 */
package app.chat.contract

import android.content.Intent
import app.chat.message.ChatMessageItem
import app.chat.model.ChatSession
import app.core.ui.feature.family.model.speaker.SpeakerMessageItem
import app.gift.animation.GiftAnimation
import com.obvovik.base.model.User
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.family.CheckFamilyJoinRedPacketEvent
import com.obvovik.lanling.event.family.FamilyBoardTop1Event
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.feature.room.model.Room
import com.obvovik.lanling.feature.gift.model.NormalGift

/** The family chat page as its presenter and event handler drive it (FamilyViewController implements it). */
interface ChatView {
    fun insertText(key: String)
    fun clearInput()
    fun performCall()
    fun performRedPacket()
    fun enterHangUpRoom()
    fun scrollToBottom()
    fun finishPage()
    fun showTitle(title: String?)
    fun showGift(gift: NormalGift)
    /**
     * Hands over the message list together with whether to scroll to the end and whether to locate
     * one row, given by its position and message id.
     */
    fun showMessages(messageList: List<ChatMessageItem>, scrollToBottom: Boolean, locate: Boolean, position: Int, messageId: String)
    fun showLoading()
    fun hideLoading()
    fun showGameDialog(gameId: String, toUid: String)
    fun showBoardTop1(familyBoInfo: FamilyBoardItem)
    fun showMountEffect(model: GiftAnimation)
    fun setCurrentUser(user: User?)
    fun onRoomUpdated(room: Room)
    fun showStickerSearchResult(tag: Any?, results: List<ChatSearchStickerItem>?, hasMore: Boolean)
    fun setChatUser(user: User?)
    fun setChatModel(chatIntentModel: ChatSession)
    fun updateChatModel(chatIntentModel: ChatSession)
    fun insertMention(mentionDoc: String)
    fun resetInputHint()
    fun updateMentionCount(count: Int)
    /**
     * The result tells the caller whether the page took the back press.
     */
    fun onBackPressed(): Boolean
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun showRidingEffect(model: GiftAnimation)
    fun showJoinRedPacketDialog(event: CheckFamilyJoinRedPacketEvent)
    fun onFamilyBoardTop1(event: FamilyBoardTop1Event?)
    fun onNewIntent(intent: Intent)
    fun playEntryEffect(model: EntrySpecialEffectOrMountEvent)
    fun showAllChannelMessage(item: AllChannelMessageItem)
    fun updateInviteJoinStatus(show: Boolean)
    fun showHangUpRoom(event: FamilyHangUpRoomInfoEvent)
    fun onCheckIntimacy(event: CheckIntimacyEvent)
    fun showSpeaker(model: SpeakerMessageItem)
}
