/*
 * Same flow as the evaluation dialog, but for the profit bottom sheet, whose arguments hold only
 * the user and no source string.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.videocall.VideoCallActivityTracker
import app.videocall.controller.DisconnectConsumer
import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import com.obvovik.base.model.User

fun DisconnectConsumer.showProfitDialog(activity: FragmentActivity, user: User) {
    val supportFragmentManager = activity.supportFragmentManager
    val bundle = Bundle()
    bundle.putSerializable("user", user)
    val dialogFragment = VideoCallProfitBottomDialogFragment()
    dialogFragment.arguments = bundle
    val action = showProfitAction(dialogFragment, supportFragmentManager)
    val notAction = showProfitNotFoundAction(dialogFragment, presenter, supportFragmentManager)
    // Case order matters: the null-activity check wins even if videoCallVisible is still true, and
    // otherwise the action waits in pendingAction.
    if (VideoCallActivityTracker.visibleActivity == null) {
        notAction()
    } else if (VideoCallActivityTracker.videoCallVisible) {
        action()
    } else {
        VideoCallActivityTracker.pendingAction = action
    }
}
