package app.sollatix

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.sollatix.fragment.AnswerSendClickListener as QuickSollatixRuleAction
import com.obvovik.lib_av.datamodel.CallParams
import app.av.engine.CallManager
import app.base.dialog.BaseDialogFragment2
import java.util.concurrent.TimeUnit
import com.obvovik.lanling.R as LanlingR

/**
 * Prompt for an incoming quick sollatix call. The caller comes from the static callParams, which
 * must be set before the dialog is shown.
 */
class SollatixAnswerDialog : BaseDialogFragment2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because setStyle has no effect once the dialog exists.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_quick_sollatix_answer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load the caller on a background thread, then show the avatar on the UI thread
        e1.a.a.e.a_2.b(e1.a.a.a.a.c(PreloadUserRunnable, AvatarLoadRunnable(this)))
        val close = requireView().findViewById<ImageButton>(LanlingR.id.close)
        // The close button refuses the call instead of only closing the dialog.
        close.setOnClickListener(RefuseClickListener(this))
        // 20-second count down, one tick per second
        Observable.intervalRange(1L, 20L, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CountDownConsumer(this),
                ErrorConsumer, CountDownTimeoutAction(this))
        val checkRule = requireView().findViewById<Button>(LanlingR.id.checkRule)
        a_2.a(checkRule, QuickSollatixRuleAction(this))
        // The handler is bound with this dialog as its container, so a single-answer dismiss event
        // acts on this instance.
        AppEventBus.bindContainerAndHandler(
            this,
            SollatixSingleAnswerDismissHandler(this)
        )
        // Records that the prompt was shown, once per view creation.
        a_2.a(a_2.h("video_greeting_pop_up_show"))
    }

    companion object {
        val TAG = SollatixAnswerDialog::class.java.simpleName
        @JvmField
        var callParams: CallParams? = null

        /**
         * Hangs up the given uid with the reason "refuse".
         */
        @JvmStatic
        fun reportRefuse(dialog: SollatixAnswerDialog, uid: String) {
            CallManager.hangUp(uid, "refuse")
        }
    }
}
