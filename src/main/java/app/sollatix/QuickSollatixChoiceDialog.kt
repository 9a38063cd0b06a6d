/*
 * Shows a full-screen dimmed dialog with video and text choices, closed by its close button or by
 * cancelling. On each visibility change it binds a QuickSollatixChoiceEventHandler and sends a
 * request tagged with the shared lock. The handler then fills the companion counters and the
 * labels from the reply.
 */
package app.sollatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.utils.time.CountDown
import app.base.dialog.BaseDialogFragment2
import app.sollatix.request.SollatixRequests
import app.track.ClickTracker
import kotlinx.android.synthetic.main.quick_sollatix_choice_dialog.*

class QuickSollatixChoiceDialog: BaseDialogFragment2() {

    // These members are shared by all instances. lock tags this dialog's requests, and the
    // counters hold the latest values from QuickSollatixRecommendEvent.
    companion object {
        val TAG = QuickSollatixChoiceDialog::class.java.simpleName
        val lock = Any()

        var videoAvailableNum = 0
        var availableNum = 0
        var countDown: CountDown? = null

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Allows the dialog to be cancelled, not only closed through the close button.
        dialog?.setCancelable(true)

        close.setOnClickListener {
            ClickTracker.track(it)
            dismissSafely()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Runs for either value of visible, so every change binds another handler and sends
        // another request under the companion lock.
        AppEventBus.bindContainerAndHandler(this, QuickSollatixChoiceEventHandler(this))
        SollatixRequests.sender
            .send(lock, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.quick_sollatix_choice_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the untitled full-screen style
        // applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
