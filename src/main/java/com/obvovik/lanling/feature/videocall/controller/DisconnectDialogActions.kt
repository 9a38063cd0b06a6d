package com.obvovik.lanling.feature.videocall.controller

import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import app.videocall.controller.VideoCallViewController
import app.videocall.evaluate.VideoCallEvaluateDialogFragment
import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import com.obvovik.lanling.feature.videocall.fragment.ProfitShowAction
import com.obvovik.lanling.feature.videocall.fragment.ProfitShowWithDestroyListenerAction
import com.obvovik.lanling.feature.voicecall.dialog.ShowEvaluateDialogAction
import com.obvovik.lanling.feature.voicecall.dialog.ShowEvaluateDialogWithListenerAction

/** Shows the rating dialog over the screen the user is on. */
fun showEvaluateAction(dialog: VideoCallEvaluateDialogFragment, fragmentManager: FragmentManager): () -> Unit =
    ShowEvaluateDialogAction(dialog, fragmentManager)

/** With no other screen to show it on, the rating dialog shows over the call screen, whose task ends with the dialog. */
fun showEvaluateNotFoundAction(dialog: VideoCallEvaluateDialogFragment, presenter: VideoCallViewController,
                               fragmentManager: FragmentManager): () -> Unit =
    ShowEvaluateDialogWithListenerAction(dialog, CallScreenCloser(presenter), fragmentManager)

fun showProfitAction(dialog: VideoCallProfitBottomDialogFragment, fragmentManager: FragmentManager): () -> Unit =
    ProfitShowAction(dialog, fragmentManager)

fun showProfitNotFoundAction(dialog: VideoCallProfitBottomDialogFragment, presenter: VideoCallViewController,
                             fragmentManager: FragmentManager): () -> Unit =
    ProfitShowWithDestroyListenerAction(dialog, CallScreenCloser(presenter), fragmentManager)

/** Ends the call screen's task once the dialog shown over it is gone. */
class CallScreenCloser(private val presenter: VideoCallViewController) : BaseDialogFragment.CallEventListener {
    override fun onDestroy() = presenter.mFragmentActivity.finishAndRemoveTask()
}
