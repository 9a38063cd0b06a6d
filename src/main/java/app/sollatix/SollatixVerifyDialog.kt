/*
 * A full-screen dimmed dialog built from sollatix_verify_dialog. onCreate sets the style and
 * onCreateView inflates the layout. initBind passes the close and confirm buttons, each with its
 * action, to a_2.a. It also stores a true flag in MMKV under
 * key_has_show_full_verify_and_vice_dialog. The flag is written when the view is bound, before the
 * user presses either button.
 */
package app.sollatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import base.storage.MmkvProvider
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.sollatix.fragment.VerifyDismissClickListener as SollatixVerifyCloseAction
import com.obvovik.lanling.feature.sollatix.fragment.VerifyHumanClickListener as SollatixVerifyConfirmAction
import com.obvovik.lanling.R as LanlingR

class SollatixVerifyDialog : BaseDialogFragment2() {
    /**
     * initBind calls requireView, so it must run only after onCreateView has returned the inflated
     * view; called earlier, it throws IllegalStateException.
     */
    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val close = requireView().findViewById<ImageButton>(LanlingR.id.close)
        a_2.a(close, SollatixVerifyCloseAction(this))
        val button = requireView().findViewById<Button>(LanlingR.id.button)
        a_2.a(button, SollatixVerifyConfirmAction(this))
        // When getMmkv returns null the safe call skips the write, and the flag stays unset.
        MmkvProvider.getMmkv()?.putBoolean(
            "key_has_show_full_verify_and_vice_dialog",
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the other dialogs, setStyle must come before the dialog is created, which is why
        // it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sollatix_verify_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = SollatixVerifyDialog::class.java.simpleName
        /**
         * Shared by all instances. SollatixDialogLauncher sets it right before each show.
         */
        var source: String? = null
    }
}
