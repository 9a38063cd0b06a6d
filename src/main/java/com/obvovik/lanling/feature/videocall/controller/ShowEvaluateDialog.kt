/*
 * Builds the post-call evaluation dialog, with the user and the presenter's fromSource as
 * arguments, then decides when to show it from VideoCallActivityTracker state.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.videocall.VideoCallActivityTracker
import app.videocall.controller.DisconnectConsumer
import app.videocall.evaluate.VideoCallEvaluateDialogFragment
import com.obvovik.base.model.User

fun DisconnectConsumer.showEvaluateDialog(activity: FragmentActivity, user: User) {
    val supportFragmentManager = activity.supportFragmentManager
    val fromSource = presenter.fromSource
    val dialogFragment = VideoCallEvaluateDialogFragment()
    val bundle = Bundle()
    bundle.putSerializable("user", user)
    bundle.putString("from", fromSource)
    dialogFragment.arguments = bundle
    val action = showEvaluateAction(dialogFragment, supportFragmentManager)
    val notAction = showEvaluateNotFoundAction(dialogFragment, presenter, supportFragmentManager)
    // No visible activity runs the not-found action; a visible video call screen shows the dialog
    // now; any other visible activity stores the action in pendingAction, replacing one already
    // stored.
    if (VideoCallActivityTracker.visibleActivity == null) {
        notAction()
    } else if (VideoCallActivityTracker.videoCallVisible) {
        action()
    } else {
        VideoCallActivityTracker.pendingAction = action
    }
}
