/*
 * Full-screen transparent dialog showing a claimed new-user reward. The caller assigns
 * receiverNewUserReward before showing it. Once the layout is inflated, the amount and task name
 * are copied into its views, and the close button dismisses it.
 */
package app.dialog.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import com.obvovik.lanling.event.user.ReceiveNewUserReward
import kotlinx.android.synthetic.main.dialog_receive_new_user_reward.*

/**
 * 新手任务领取奖励dialog
 */
class ReceiveRewardDialog : BaseDialogFragment2() {

    // Must be set before onViewCreated runs; reading it unset throws
    // UninitializedPropertyAccessException.
    lateinit var receiverNewUserReward: ReceiveNewUserReward

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvAmount.text = receiverNewUserReward.amount
        tvTitle.text = receiverNewUserReward.taskName

        close.setOnClickListener(ReceiveRewardCloseListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, so it is in place before the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenTransparentStyle)
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            layoutInflater.inflate(R.layout.dialog_receive_new_user_reward, container, false)
}
