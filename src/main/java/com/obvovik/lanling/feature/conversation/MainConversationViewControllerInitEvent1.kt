/*
 * EventBus subscriber bound to a MainConversationViewController. Recommend events update the
 * controller's sollatix count, remaining time and countdown timer, for non-male users only. Batch
 * events start a count query. Both handlers run on the main thread, so they can change the
 * controller's fields, timer and views directly.
 */
package com.obvovik.lanling.feature.conversation

import android.widget.LinearLayout
import app.base.user.UserData
import app.sollatix.request.SollatixRequests
import app.conversation.SollatixCountDownTimer
import app.conversation.MainConversationViewController
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.sollatix.QuickSollatixBatchEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixRecommendEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainConversationViewControllerInitEvent1(private val controller: MainConversationViewController) :
        SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixRecommendEvent) {

            // For male users the event is ignored and the controller's state stays as it was.
            if (!UserData.getInstance().user.isMale) {
                // The count is the sum of both quotas; for example availableNum 2 and
                // videoAvailableNum 1 give 3.
                controller.sollatixCount = event.availableNum + event.videoAvailableNum
                if (controller.sollatixCount <= 0) {
                    // This is recomputed only when no quota is left. For example, an endTime 60000
                    // ms after now yields 60000. An endTime already in the past yields a negative
                    // value.
                    controller.remainingMillis = event.countDown.endTime.time - System
                            .currentTimeMillis()
                }
                // This runs after sollatixCount is set, so the refresh shows the new count.
                controller.refreshSollatixNum()
                if (controller.sollatixCount <= 0) {
                    // The old timer is cancelled before it is replaced, so two timers never tick
                    // at once. The new one counts down remainingMillis in 1000 ms steps.
                    controller.countDownTimer?.cancel()
                    controller.countDownTimer = SollatixCountDownTimer(controller,
                                                                     controller.remainingMillis,
                                                                     1000).start()
                }
                a_2.a(controller.fragment.view?.findViewById<LinearLayout>(R.id.sollatix), event)
            }
    }

    /**
     * sticky = true delivers the last posted batch event even when this handler registers after it
     * was posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixBatchEvent) {
        a_2.a(controller.fragment) {
            SollatixRequests.instance.queryNum(controller.lock, "queryNum")
        }
    }
}
