/*
 * Declares the callbacks a chat screen implementation provides to the rest of the chat code. These
 * cover delivery of messages, session and broadcast items; input, keyboard and panel state;
 * lifecycle hooks such as pause, stop, destroy and back press; and handlers for chat event objects
 * covering intimacy, tacit questions, gift guides, auto-fill text and common words. Callers push
 * data in through these methods, and the interface fixes no call order or shared state.
 */
package app.chat.callback

import android.content.Intent
import app.chat.message.ChatMessageItem
import app.chat.model.ChatSession
import app.chat.model.tease.TeaseItem
import com.obvovik.lanling.event.chat.AutoFillTextEvent
import com.obvovik.lanling.event.chat.InnerGoddessEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.tacit.TacitQuestionEvent
import com.obvovik.lanling.event.user.IntimacyLoveBeatingEvent
import com.obvovik.lanling.event.words.CommonWordListEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.GirlGiftGuideEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.gift.model.NormalGift

public interface ChatViewContract {

    /**
     * Carries a batch of message items with two Boolean flags, an Int event code and a title; the
     * contract gives no meaning to particular event values.
     */
    abstract fun onMessages(messages: List<ChatMessageItem>, recoverDndMsg: Boolean, scroolToEnd: Boolean, event: Int, title: String)

    abstract fun onChatSession(chatSession: ChatSession)

    abstract fun onAllChannelMessage(item: AllChannelMessageItem)

    abstract fun setInputEnabled(enable: Boolean)

    abstract fun onSendText(text: String)

    abstract fun onSendTextWithSource(eventName: String, text: String)

    abstract fun setPanelState(isKeyboardVisible: Boolean, isShow: Boolean)

    abstract fun onIntimacy(it: Intimacy)

    abstract fun onHideKeyboard()

    abstract fun onShowKeyboard()

    abstract fun onEnterBackground()

    abstract fun onLoadMore()

    abstract fun onRestore()

    abstract fun onScrollToBottom()

    abstract fun onSelectSticker(text: String)

    abstract fun onNormalGift(gift: NormalGift)

    /**
     * searchKey is typed Any, so implementations must check or cast it before use.
     */
    abstract fun onSearchStickers(searchKey: Any, data: List<ChatSearchStickerItem>, total: Boolean)

    abstract fun onRefresh()

    abstract fun onPrivateChat(innerId: String, firstName: String)

    abstract fun onFinish()

    abstract fun onPause()

    abstract fun onStickerKeyword(KeyWord: String)

    /**
     * Takes a MutableList, so the receiver may change the caller's list in place.
     */
    abstract fun onTeaseItems(items: MutableList<TeaseItem>)

    abstract fun onTacitQuestion(TacitQuestion: TacitQuestionEvent)

    abstract fun onGirlGiftGuide(GirlGiftGuideEvent: GirlGiftGuideEvent)

    abstract fun onInnerGoddess(event: InnerGoddessEvent)

    abstract fun onAutoFillText(event: AutoFillTextEvent)

    abstract fun onCommonWordList(event: CommonWordListEvent)

    abstract fun onIntimacyLoveBeating(event: IntimacyLoveBeatingEvent)

    abstract fun onCheckIntimacy(event: CheckIntimacyEvent)

    abstract fun handleIntent(intent: Intent)

    abstract fun onReload()

    abstract fun onDestroy()

    abstract fun onStop()

    /**
     * Returns a Boolean to the caller, unlike every other callback here, which returns nothing.
     */
    abstract fun onBackPressed(): Boolean

    abstract fun onClearMessages()

    abstract fun onDataChanged()

}
