/*
 * Full-screen dimmed tip dialog that records an analytics event when its view is created and
 * closes when its root view is tapped. JumpToConversationOnDismiss is its dismiss listener, so
 * closing it posts the jump-to-conversation event.
 */
package app.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tangyu.yutian.R
import app.base.dialog.BaseDialogFragment2
import base.analytics.AnalyticsTracker
import app.track.ClickTracker
import lib.common.core.base.Analytics

class MainChatRewardTipDialog : BaseDialogFragment2() {
    companion object {
        val TAG: String = MainChatRewardTipDialog::class.java.simpleName
    }

    override fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {
        val params = Bundle()
        // An empty Bundle is sent as the event parameters; nothing is tracked when the sink is
        // null.
        params.let {
            (Analytics.getInstance().sink as AnalyticsTracker?)?.track("new_girl_guide_reply_popup", it)
        }
        Analytics.getInstance().refresh()

        setOnDismissListener(JumpToConversationOnDismiss())
        // The whole root view is the click target: each tap is tracked, then dismissDialog runs
        // and fires the listener set above.
        view.setOnClickListener {
            ClickTracker.trackClick(it)
            dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the no-title full-screen
        // dim style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View = inflater.inflate(R.layout.main_chat_reward_tip_dialog, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
