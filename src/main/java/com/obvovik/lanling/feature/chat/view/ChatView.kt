/*
 * Lists what the one-to-one chat screen must do for the code that drives it. ChatEventHandler
 * reaches it through presenter.view, but only after it has filtered each event by chat token,
 * request tag or resumed state. The interface holds no state. Each implementation decides how
 * lists, gifts, stickers, guides and input are shown.
 */
package com.obvovik.lanling.feature.chat.view

import android.content.Intent
import app.chat.model.ChatSession
import com.obvovik.lanling.event.chat.AutoFillTextEvent
import com.obvovik.lanling.event.chat.InnerGoddessEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.tacit.TacitQuestionEvent
import com.obvovik.lanling.event.user.IntimacyLoveBeatingEvent
import com.obvovik.lanling.event.words.CommonWordListEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.GirlGiftGuideEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import app.chat.message.ChatMessageItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import app.chat.model.tease.TeaseItem as MediaTeaseItem
import com.obvovik.lanling.feature.gift.model.NormalGift

/**
 * The one-to-one chat screen as its presenter, event handler and activity drive it
 * (ChatViewController implements it; ChatActivity holds it).
 */
interface ChatView {
    fun onCommonWordList(event: CommonWordListEvent)
    fun setCommonWordsEntranceVisible(visible: Boolean)
    /**
     * Called once per gift. A batch of unplayed gifts arrives as one call per gift, in list order,
     * and a live gift for this chat adds one more call, so the implementation must queue them.
     */
    fun onGiftReceived(normalGift: NormalGift)
    fun playIntimacyLoveBeating(event: IntimacyLoveBeatingEvent)
    fun showGuardUpgradeTip(toUid: String, tip: String)
    fun showMediaTease(list: List<MediaTeaseItem>)
    fun showAllChannelMessage(item: AllChannelMessageItem)
    fun showAutoFillText(event: AutoFillTextEvent?)
    /**
     * ChatEventHandler passes a null list when the search failed. After a sticker is sent it calls
     * this with (null, null, false), so that call must clear the results.
     */
    fun showSearchStickers(keyword: Any?, list: List<ChatSearchStickerItem>?, hasMore: Boolean)
    fun onChatSessionReady(chatIntentModel: ChatSession)
    fun showGirlGiftGuide(event: GirlGiftGuideEvent)
    fun hideLoading()
    fun showGame(gameId: String, toUid: String)
    fun sendTacitQuestion(questionEvent: TacitQuestionEvent)
    fun onInnerGoddess(event: InnerGoddessEvent)
    fun updateVoiceRoom(voiceRoomOpen: Boolean, liveRoomOpen: Boolean)
    fun updateIntimacy(intimacy: Intimacy)
    fun onCheckIntimacy(event: CheckIntimacyEvent)
    fun insertMention(mentionDoc: String)
    fun onBackPressed(): Boolean
    fun onDestroy()
    fun onPause()
    fun onStop()
    fun showLoading()
    fun clearInput()
    fun insertText(key: String)
    fun performCallClick()
    fun refreshIntimacyTip()
    fun hideGirlGiftGuide()
    fun hidePanelAndKeyboard()
    fun scrollToBottom()
    fun updateActivityBanner()
    fun refreshNewMessageNotice()
    fun close()
    fun onNewIntent(intent: Intent)
    /**
     * ChatEventHandler fills these in order from the event: locate gets isLoadMore and position
     * gets startInsertIndex, so the names here do not match the event's.
     */
    fun updateMessageList(messageList: List<ChatMessageItem>, needScroll: Boolean, locate: Boolean, position: Int, messageId: String)
    fun setTitle(title: String?)
}
