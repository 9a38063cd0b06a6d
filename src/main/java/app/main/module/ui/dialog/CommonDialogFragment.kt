package app.main.module.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment
import com.obvovik.lanling.R

/**
 * The app's plain two-button dialog (title head1, text content, buttonPositive, buttonNegative);
 * the caller fills its views once they are made.
 */
open class CommonDialogFragment : BaseDialogFragment() {
    private var viewInitializer: ((View) -> Unit)? = null

    fun setOnCreateDialogListener(listener: (View) -> Unit) {
        viewInitializer = listener
    }

    fun setViewInitializer(listener: (View) -> Unit) = setOnCreateDialogListener(listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewInitializer?.invoke(view)
    }
}
