/*
 * Shows a chat message that holds a two-person question with a list of answers, and marks the
 * answer each side picked. The message's payload text is parsed as JSON into a TacitQuestionEvent,
 * and bindQuestion uses it to fill the question, a status line and an AnswerAdapter list. The
 * TacitRootLayout root reports when it is attached to or detached from the window. The holder
 * registers with EventBus only while attached and reloads the stored message on each attach.
 * Answer events that match this message id trigger a reload or a rebind.
 */
package com.obvovik.lanling.feature.chat.viewholder

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.chat.TacitQuestionAnswerEvent
import com.obvovik.lanling.event.tacit.TacitBlackAnswerEvent
import com.obvovik.lanling.event.tacit.TacitQuestionEvent
import app.chat.family.item.AnswerClickListener
import app.chat.family.item.ChatSendStatusItem
import app.chat.message.SystemNoticeItem
import app.chat.message.load.ChatMessageManager
import app.chat.receive.MessageReceiver
import app.request.RequestBuilder
import app.base.user.UserData
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe as l

/**
 * Description:  内涵问答项
 */
class ChatMessageTacitQuestionViewHolder : ChatSendStatusItem<SystemNoticeItem>() {
    private lateinit var titleView: TextView
    private lateinit var questionView: TextView
    private lateinit var stateView: TextView
    private lateinit var answerList: RecyclerView
    private lateinit var rootLayout: TacitRootLayout
    /**
     * Set only by bindQuestion when the payload text is non-empty; showData and every adapter row
     * read it, so it must be set before either uses it.
     */
    private lateinit var questionEvent: TacitQuestionEvent

    /**
     * 重新加载答案
     */
    private fun reloadAnswers() {
        // Reads every stored message of this chat, copies the payload text of the one whose id
        // matches into the bound item, then rebinds. Without a chat id nothing happens. If several
        // stored messages share the id, the first one's text wins.
        val chatSession = item.message.chatToken
        chatSession?.chatId?.let {
            val allMessage = ChatMessageManager.loader.loadMessages(it)
            val filter = allMessage.filter { message -> message.message.id == item.message.id }

            if (filter.isNotEmpty()) {
                item.payload.text = filter[0].payload.text
            }
            // Runs even when no stored message matched, so the current text is rebound.
            bindQuestion()
        }
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // The cast assumes the inflated root is a TacitRootLayout; any other root throws
        // ClassCastException here.
        rootLayout = super.createView(layoutInflater, parent) as TacitRootLayout
        titleView = rootLayout.findViewById(R.id.tv_tacit_title)
        questionView = rootLayout.findViewById(R.id.tv_tacit_question)
        stateView = rootLayout.findViewById(R.id.tv_tacit_question_state)
        answerList = rootLayout.findViewById(R.id.rv_tacit_question_list)

        rootLayout.setListener(object : TacitRootLayout.ViewAttachListener {
            override fun onAttach() {
                // EventBus throws if the same subscriber is registered twice, so a repeated attach
                // must check first.
                if (!EventBus.getDefault().isRegistered(this@ChatMessageTacitQuestionViewHolder)) {
                    EventBus.getDefault().register(this@ChatMessageTacitQuestionViewHolder)
                }

                // Reloading on each attach picks up answers that were stored while the row was off
                // screen.
                reloadAnswers()
            }

            override fun onDetach() {
                // Unregistering on detach stops an off-screen holder from reacting to answer
                // events.
                if (EventBus.getDefault().isRegistered(this@ChatMessageTacitQuestionViewHolder)) {
                    EventBus.getDefault().unregister(this@ChatMessageTacitQuestionViewHolder)
                }
            }

        })
        return rootLayout
    }

    /**
     * 绑定问的内容
     */
    private fun bindQuestion() {
        // On empty text the views keep their old content, and on a first bind questionEvent stays
        // unset.
        if (TextUtils.isEmpty(item.payload.text)) return

        var jsonData = JsonData.create(item.payload.text)
        questionEvent = TacitQuestionEvent(null, jsonData)
        questionView.text = questionEvent.questionContent
        // Multi-line questions are left-aligned and single-line ones are centred.
        if (questionView.lineCount > 1) {
            questionView.gravity = Gravity.LEFT
        } else {
            questionView.gravity = Gravity.CENTER
        }
        val answerData = questionEvent.answers
        val answerAdapter = AnswerAdapter(answerData)
        // A new adapter on each bind lets the rows read the freshly parsed questionEvent.
        answerList.adapter = answerAdapter

        val myAnswerData = questionEvent.myAnswer
        val otherAnswerData = questionEvent.otherAnswer
        //未回答
        if (myAnswerData.isEmpty()) {
            stateView.text = if (otherAnswerData.isEmpty()) a_2.h(R.string.tacit_question_choose_both_look_result) else a_2.h(R.string.tacit_question_other_choose_answer)
        } else if (!myAnswerData.isEmpty() && otherAnswerData.isEmpty()) {
            stateView.text = a_2.h(R.string.tacit_question_wait_other_look)
        } else if (!myAnswerData.isEmpty() && !otherAnswerData.isEmpty()) {
            if (myAnswerData.key == otherAnswerData.key) {
                stateView.text = a_2.h(R.string.tacit_question_both_result)
            } else {
                stateView.text = a_2.h(R.string.tacit_question_different_answer)
            }
        }

    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TacitQuestionAnswerEvent) {
        // Every attached holder receives the event, and only the one showing that message reloads.
        if (item.message.id == event.messageId) {
            reloadAnswers()
        }
    }


    override fun showData(position: Int, itemData: SystemNoticeItem) {
        super.showData(position, itemData)

        val context = answerList.context
        // The list gets a new vertical layout manager on every showData call.
        answerList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The title depends on whether the current user sent the question.
        if (UserData.getInstance().uid == itemData.sender.uid) {
            titleView.text = a_2.h(R.string.tacit_question_my_start)
        } else {
            titleView.text = a_2.h(R.string.tacit_question_other_start)
        }

        bindQuestion()

        // The empty-text check makes sure bindQuestion has set questionEvent before its from value
        // is read for tracking.
        if (itemData.launchType == 1 && !TextUtils.isEmpty(item.payload.text)) {

            val from = questionEvent.from
            RequestBuilder.track(from, "from", "tacit_qa_launch", "from", from)
        }

    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TacitBlackAnswerEvent) {
        if (event.messageId == item.message.id) {
            // Reposts the current message and rebinds from the text already held, without reading
            // stored messages.
            MessageReceiver.instance.postMessageAsync(item.message)
            bindQuestion()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_chat_send_tacit_question
    }

    /**
     * 答案适配器
     * @param questionData List<TacitQuestionEvent.AnswerData>
     */
    inner class AnswerAdapter(
            private val questionData: List<TacitQuestionEvent.AnswerData>
    ) : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

        /**
         * Holds the two avatar icons (left for the other side, right for me) and the answer text
         * of one row.
         */
        inner class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var leftIcon: ImageView = itemView.findViewById(R.id.iv_left_answer_icon)
            var rightIcon: ImageView = itemView.findViewById(R.id.iv_right_answer_icon)
            var contentText: TextView = itemView.findViewById(R.id.tv_answer_conent)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.chat_tacit_question_item, parent, false)
            return AnswerViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return questionData.size
        }

        /**
         * My answer and the other side's answer come from the outer questionEvent, so a rebind
         * changes what later rows show.
         */
        override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
            val answerItem = questionData[position]

            val myAnswerData = questionEvent.myAnswer
            val otherAnswerData = questionEvent.otherAnswer
            holder.contentText.text = answerItem.content

            // The click listener gets the adapter, the row, its answer and both answer states as
            // they were at bind time.
            holder.itemView.setOnClickListener(AnswerClickListener(this, holder, answerItem, myAnswerData, otherAnswerData))
            // When only the other side has answered, the row gets its text and click listener
            // only, and this call changes no icon or colour, so the other side's pick is not
            // shown.
            if (myAnswerData.isEmpty() && !otherAnswerData.isEmpty()) {
                return
            }

            if (!myAnswerData.isEmpty()) {
                // My avatar appears on the right only on the row whose key equals my answer and
                // only if the avatar URL is non-empty; on any other row the icon stays invisible.
                if (!TextUtils.isEmpty(myAnswerData.avatar) && myAnswerData.key == answerItem.key) {

                    Glide.with(holder.rightIcon.context).load(myAnswerData.avatar).into(holder.rightIcon)
                    holder.rightIcon.visibility = View.VISIBLE
                } else {
                    holder.rightIcon.visibility = View.INVISIBLE
                }
            }
            if (!otherAnswerData.isEmpty()) {
                // The same rule applies to the other side's avatar on the left.
                if (!TextUtils.isEmpty(otherAnswerData.avatar) && otherAnswerData.key == answerItem.key) {
                    Glide.with(holder.leftIcon.context).load(otherAnswerData.avatar).into(holder.leftIcon)
                    holder.leftIcon.visibility = View.VISIBLE
                } else {
                    holder.leftIcon.visibility = View.INVISIBLE
                }
            }

            /**
             * 两个都没选  或者选择了同一个
             */
            if (myAnswerData.isEmpty() && otherAnswerData.isEmpty()) {
                holder.itemView.background.level = 0
                holder.contentText.setTextColor(a_2.e(R.color.color_333333))
            } else if (!myAnswerData.isEmpty() && otherAnswerData.isEmpty()) {


                if (myAnswerData.key == answerItem.key) {
                    holder.itemView.background.level = 0
                    holder.contentText.setTextColor(a_2.e(R.color.color_333333))
                } else {
                    holder.itemView.background.level = 1
                    holder.contentText.setTextColor(a_2.e(R.color.color_cccccc))
                }
            } else if (myAnswerData.key == otherAnswerData.key && myAnswerData.key == answerItem.key) {
                // Only a row both sides picked gets level 2.
                holder.itemView.background.level = 2
                holder.contentText.setTextColor(a_2.e(R.color.color_ffffff))
            } else if (myAnswerData.key == answerItem.key) {
                holder.itemView.background.level = 0
                holder.contentText.setTextColor(a_2.e(R.color.color_333333))
            } else if (otherAnswerData.key == answerItem.key) {
                holder.itemView.background.level = 1
                holder.contentText.setTextColor(a_2.e(R.color.color_cccccc))
            } else {
                holder.itemView.background.level = 1
                holder.contentText.setTextColor(a_2.e(R.color.color_cccccc))
            }
        }
    }


    class TacitRootLayout : LinearLayout {

        /**
         * This is null until setListener is called; the attach and detach callbacks do nothing
         * while it is null.
         */
        var onViewActivityListener: ViewAttachListener? = null

        /**
         * @param context Context
         */
        constructor(context: Context) : super(context)

        /**
         * @param context Context
         * @param attrs AttributeSet
         */
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        /**
         * 设置
         * @param onViewActivityListener ViewAttachListener
         */
        fun setListener(onViewActivityListener: ViewAttachListener) {
            this.onViewActivityListener = onViewActivityListener
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // The listener runs after the superclass has finished attaching.
            if (onViewActivityListener != null) onViewActivityListener!!.onAttach()
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // The detach callback runs when the view leaves the window, for example when its row
            // is scrolled off or the list is torn down.
            if (onViewActivityListener != null) onViewActivityListener!!.onDetach()
        }

        /**
         * Implemented by the holder in createView to tie EventBus registration to the view being
         * attached.
         */
        interface ViewAttachListener {
            fun onAttach()
            fun onDetach()

        }

    }


}
