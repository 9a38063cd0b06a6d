/*
 * Ends the call when the remote user disconnects and decides which post-call dialog, if any, to
 * show. If the call activity is below STARTED, it only finishes the call. A caller gets the
 * evaluate dialog, a male callee gets none, and any other callee gets the profit dialog. Dialogs
 * are hosted on the tracker's recorded pre-call activity when one is set, falling back to the call
 * activity itself.
 */
package app.videocall.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import app.base.user.UserData
import app.videocall.VideoCallActivityTracker
import com.obvovik.base.model.User
import lib.async.callback.UserConsumer
import androidx.fragment.app.FragmentActivity
import com.obvovik.lanling.feature.videocall.controller.showEvaluateDialog
import com.obvovik.lanling.feature.videocall.controller.showProfitDialog

class DisconnectConsumer(val presenter: VideoCallViewController) : UserConsumer<User> {
    override fun accept(user: User) {
        App.getInstance().getTopActivity()
        // With the activity in the background, no dialog is attempted.
        if (!presenter.mFragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            presenter.finishCall()
            return
        }
        if (presenter.isCaller) {
            presenter.finishCall()
            val activity = VideoCallActivityTracker.visibleActivity ?: presenter.mFragmentActivity

            // launchWhenCreated suspends the block until the host is at least CREATED.
            activity.lifecycleScope.launchWhenCreated {
                activity.showDisconnectedDialogStepOne(user)
            }
        } else {
            // Checks the local user's gender, not the remote user's; a male callee ends with no
            // dialog.
            if (UserData.getInstance().user.isMale()) {
                presenter.finishCall()
                return
            }
            presenter.finishCall()
            val activity = VideoCallActivityTracker.visibleActivity ?: presenter.mFragmentActivity

            // launchWhenStarted delays the profit dialog until the host is at least STARTED.
            activity.lifecycleScope.launchWhenStarted {
                activity.showDisconnectedDialogStepTwo(user)
            }
        }
    }

    /** The caller's step after the call: rating the other side. */
    fun FragmentActivity.showDisconnectedDialogStepOne(user: User) = showEvaluateDialog(this, user)

    /** The callee's step after the call: the points it earned. */
    fun FragmentActivity.showDisconnectedDialogStepTwo(user: User) = showProfitDialog(this, user)
}
