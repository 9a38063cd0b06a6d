/*
 * A full-screen dimmed dialog built from dialog_sollatix_not_access. onCreate sets the no-title
 * style, and onCreateView inflates the layout. onViewCreated then wires the two buttons, after the
 * view exists. The close button calls the dialog's j() through NotAccessCloseListener. The
 * checkRule button runs NotAccessDialogClickListener wrapped in a DebounceClickListener.
 */
package app.sollatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import base.util.view.DebounceClickListener
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.sollatix.fragment.NotAccessDialogClickListener as SollatixNotAccessRuleAction
import com.obvovik.lanling.R as LanlingR

class SollatixNotAccessDialog : BaseDialogFragment2() {
    var timestamp: Long = 0
    override fun a(manager: FragmentManager, tag: String?) {
        super.a(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created; set any later, the style
        // would not apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sollatix_not_access, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView does not throw here because onViewCreated runs only after onCreateView has
        // returned a non-null view.
        super.onViewCreated(view, savedInstanceState)
        // Both IDs must exist in dialog_sollatix_not_access. A missing one makes findViewById return
        // null, and the listener call then throws.
        val close = requireView().findViewById<ImageButton>(LanlingR.id.close)
        close.setOnClickListener(NotAccessCloseListener(this))
        val checkRule = requireView().findViewById<Button>(LanlingR.id.checkRule)
        checkRule.setOnClickListener(DebounceClickListener(SollatixNotAccessRuleAction(this), 1000, 1000))
    }

    companion object {
        /**
         * The simple class name, used as a fragment tag for this dialog.
         */
        val TAG = SollatixNotAccessDialog::class.java.simpleName
    }
}
