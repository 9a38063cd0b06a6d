/*
 * Handles the ReceiveRewardDialog close button by recording the click through ClickTracker and
 * then dismissing the dialog.
 */
package app.dialog.reward

import android.view.View
import app.track.ClickTracker

/**
 * 新人任务领取奖励dialog 关闭 listener
 */
class ReceiveRewardCloseListener(private val dialog: ReceiveRewardDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        dialog.dismiss()
    }

}
