/*
 * Handles clicks on the new-user reward dialog's close control: it records the click with
 * ClickTracker, then dismisses the dialog.
 */
package app.dialog.reward

import android.view.View
import com.obvovik.lanling.feature.fate.dialog.NewUserRewardDialog
import app.track.ClickTracker

/**
 * 新人任务奖励dialog 关闭 listener
 */
class NewUserRewardCloseListener(private val dialog: NewUserRewardDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        dialog.dismiss()
    }

}
