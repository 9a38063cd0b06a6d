package app.sollatix

import android.text.Editable
import com.obvovik.lanling.view.text.SimpleTextWatcher
import kotlinx.android.synthetic.main.quick_sollatix_dialog.*

class QuickSollatixTextWatcher(private val fragment: QuickSollatixDialogFragment): SimpleTextWatcher() {

    // The submit button is enabled only for non-empty text and at least one selected user.
    override fun afterTextChanged(s: Editable?) {
        fragment.updateSubmitState()
    }
}
