package app.chat.family.item

import android.view.View
import app.base.user.UserData
import app.chat.message.ChatMessageItem
import com.obvovik.lanling.event.tacit.TacitBlackAnswerEvent
import com.obvovik.lanling.event.tacit.TacitQuestionEvent
import com.obvovik.lanling.feature.chat.viewholder.ChatMessageTacitQuestionViewHolder
import com.uc.webview.export.internal.utility.a_2
import org.json.JSONObject

/**
 * A tap on one answer of a tacit question picks it as the own answer, once: the pick (key,
 * content, own avatar) is written into the message's JSON as myAnswer and TacitBlackAnswerEvent
 * makes the row store the message and show both picks. An answer already picked is kept.
 */
class AnswerClickListener(
    private val adapter: ChatMessageTacitQuestionViewHolder.AnswerAdapter,
    private val holder: ChatMessageTacitQuestionViewHolder.AnswerAdapter.AnswerViewHolder,
    private val answer: TacitQuestionEvent.AnswerData,
    private val myAnswer: TacitQuestionEvent.AnswerData,
    private val otherAnswer: TacitQuestionEvent.AnswerData
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!myAnswer.isEmpty()) return
        // the row's view carries its item (BaseChatItem.showData)
        var view: View? = holder.itemView
        var item: ChatMessageItem? = null
        while (view != null && item == null) {
            item = a_2.a<Any>(view) as? ChatMessageItem
            view = view.parent as? View
        }
        item ?: return
        val json = JSONObject(item.payload.text)
        json.put("myAnswer", JSONObject()
            .put("key", answer.key)
            .put("content", answer.content)
            .put("avatar", UserData.getInstance().user.avatar ?: ""))
        item.payload.text = json.toString()
        TacitBlackAnswerEvent(item.message.id).post()
    }
}
