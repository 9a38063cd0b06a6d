/*
 * Reacts on the main thread to reward events for one NewUserRewardDialog. A claim response for the
 * dialog's request may open a ReceiveRewardDialog and then posts a refresh. A task-list event
 * replaces the dialog's tasks and redraws its task views.
 */
package app.dialog.reward

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.user.NewUserRewardEvent
import com.obvovik.lanling.event.user.ReceiveNewUserReward
import com.obvovik.lanling.event.user.RefreshNewUserRewardEvent
import com.obvovik.lanling.feature.fate.dialog.NewUserRewardDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新人任务奖励dialog 事件
 */
class NewUserRewardEventHandler(private val dialog: NewUserRewardDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveNewUserReward) {
        // Responses tagged for another request are ignored.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return
        if (event.hadReceive) {
            val rewardDialog = ReceiveRewardDialog().apply { receiverNewUserReward = event }
            rewardDialog.show(dialog.parentFragmentManager, "NewUserReceiveRewardDialog")
        }
        // Posted after every matching response, whether or not the reward was received.
        RefreshNewUserRewardEvent().post()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewUserRewardEvent) {
        // A failed load leaves the current task list and views unchanged.
        if (event.isFailed) return
        dialog.taskList = event.taskList
        dialog.updateTaskViews()
    }
}
