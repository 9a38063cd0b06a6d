package app.sollatix

import android.text.Editable
import com.obvovik.lanling.view.text.SimpleTextWatcher
import kotlinx.android.synthetic.main.quick_sollatix_dialog.*

class QuickSollatixTextWatcher(private val fragment: QuickSollatixDialogFragment): SimpleTextWatcher() {

    // The submit button is enabled only for non-null, non-empty text.
    override fun afterTextChanged(s: Editable?) {
        val button = fragment.button
        button.isEnabled = if (s == null) { false } else { s.isNotEmpty() }
    }
}
