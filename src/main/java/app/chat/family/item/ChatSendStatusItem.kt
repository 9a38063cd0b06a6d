/*
 * Shows a chat message's send state on its row and handles taps on the row's avatar and state
 * icon. createView looks up the state views and passes the avatar and icon, each with one of two
 * shared listener instances, to a_2.a. bindStatus then sets their visibility from the item's
 * status on every bind. On a tap, SendStatusClickListener casts a_2.a(v) to ChatMessageItem and
 * either opens the sender's user page or resends the message inside a TaskExecutor task.
 * bindStatus needs createView to have filled the view fields first; while a field is null, the ?.
 * calls skip that view.
 */
package app.chat.family.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.chat.message.ChatMessageItem
import com.obvovik.base.app.App
import app.chat.receive.MessageReceiver
import core.task.TaskExecutor
import app.track.ClickTracker
import com.qmuiteam.qmui.widget.QMUILoadingView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router

/**
 * 聊天发送状态显示
 *
 * [ChatMessageItem.status]：
 *      1 显示 [loadingView]，隐藏 [sendFailIcon]。
 *      2 显示 [sendFailIcon]（[R.drawable.icon_chat_send_fail]），隐藏 [loadingView]。
 *      3 显示 [sendFailIcon]（[R.drawable.icon_chat_check_fail]），隐藏 [loadingView]。
 *      其他 全部隐藏。
 *
 * [ChatMessageItem.isFamily] 控制打开用户页时来源是 family 还是 chat。
 */
abstract class ChatSendStatusItem<T : ChatMessageItem> : BaseChatItem<T>() {
    /**
     * These come from the companion, so every row holds the same two listener objects and onClick
     * keeps no per-row state of its own.
     */
    val chatListener = SendStatusClickListener.chatClick
    val resendListener = SendStatusClickListener.resendClick

    /**
     * Null until createView runs, or if the layout lacks the id; every use goes through ?., so a
     * missing view is skipped.
     */
    var sendFailIcon: ImageView? = null
    var loadingView: QMUILoadingView? = null


    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The base class inflates the root, and the two ids are looked up inside it.
        val root = super.createView(inflater, parent)

        sendFailIcon = root.findViewById(R.id.chat_send_fail)
        loadingView = root.findViewById(R.id.chat_send_loading)

        avatar?.let { a_2.a(it, chatListener) }
        sendFailIcon?.let { a_2.a(it, resendListener) }

        return root
    }

    override fun bindStatus(position: Int, item: T) {
        // Base binding runs first. Every branch below sets both views, so a reused row never keeps
        // the state of an earlier item.
        super.bindStatus(position, item)

        when (item.status) {
            1 -> {
                loadingView?.visibility = View.VISIBLE
                sendFailIcon?.visibility = View.GONE
            }
            2 -> {
                sendFailIcon?.setImageResource(R.drawable.icon_chat_send_fail)
                sendFailIcon?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            }
            3 -> {
                sendFailIcon?.setImageResource(R.drawable.icon_chat_check_fail)
                sendFailIcon?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            }
            else -> {
                sendFailIcon?.visibility = View.GONE
                loadingView?.visibility = View.GONE
            }
        }

        // Runs for every status after the branch, even when the icon has just been hidden.
        sendFailIcon?.let { a_2.a(it, item) }
    }

    /**
     * type picks the action: 0 opens the sender's user page and 1 resends. Only the two companion
     * instances are created here.
     */
    class SendStatusClickListener(private val type: Int) : View.OnClickListener {
        companion object {
            val chatClick = SendStatusClickListener(0)
            val resendClick = SendStatusClickListener(1)
        }

        override fun onClick(v: View) {
            ClickTracker.ensureNotFastClick(v)
            // The cast allows null, and both actions do nothing when the result is null.
            val chatItem = a_2.a(v) as ChatMessageItem?
            when (type) {
                0 -> {
                    if (chatItem != null) {
                        // With no top activity the tap is dropped, because the router is given an
                        // activity to open the page from.
                        val activity = App.getInstance().topActivity()
                        if (activity != null) {
                            Router.getInstance().openUserPage(activity, chatItem.user(), from = if (chatItem.isFamily) "family" else "chat")
                        }
                    }
                }
                1 -> {
                    // Only status 2 resends. Status 3 also shows the icon, but tapping it does
                    // nothing.
                    if (chatItem != null && chatItem.status == 2) {
                        // The service and message are fetched on the tap, before the task starts,
                        // so the task works with those references.
                        val receiver = MessageReceiver.chatRoomService
                        val message = chatItem.appMessage
                        TaskExecutor.execute {
                            receiver.resend(message)
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
