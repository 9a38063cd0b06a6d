/*
 * Each time an RxJava stream emits, checks the mute countdown. Once the servers mark it expired,
 * it disposes the countdown subscription, runs ConversationRefreshTask through TaskExecutor and
 * restores the normal chat hint. Until then it shows the mute prefix hint and clears the input's
 * drawables.
 */
package app.family.ui

import androidx.emoji.widget.EmojiEditText
import com.tangyu.yutian.R
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import core.task.TaskExecutor
import io.reactivex.functions.Consumer
import app.chat.presenter.ConversationRefreshTask
import com.uc.webview.export.internal.utility.a_2

class MuteCountDownConsumer<T>(private val controller: FamilyViewController, private val muteCountDown: CountDown) : Consumer<T> {
    override fun accept(t: T) {
        if (muteCountDown.isExpiredByServers) {
            val disposable = controller.countDownDisposable
            disposable?.dispose()
            // The refresh runs only when a chat id exists, and in that case a null chatPresenter
            // throws NullPointerException.
            controller.chatModel?.chatToken?.chatId?.let {
                TaskExecutor.execute(ConversationRefreshTask(controller.chatPresenter
                    ?: throw NullPointerException(), it))
            }
            controller.activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text).hint = a_2.h(R.string.chat_edit_hint)
        } else {
            // Only the prefix string is set here; the remaining time is not appended to the hint.
            controller.activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text).hint = a_2.a(
                R.string.chat_mute_count_down_prefix)
            controller.clearInputDrawables()
        }
    }
}
