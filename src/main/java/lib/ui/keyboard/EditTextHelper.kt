package lib.ui.keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Opens and closes the soft keyboard for an input box. */
object EditTextHelper {

    /** Focuses the box and shows the keyboard for it. */
    @JvmStatic
    fun showIme(editText: EditText?) {
        editText ?: return
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard and takes the focus from the box. */
    @JvmStatic
    fun hideIme(editText: EditText?) {
        editText ?: return
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }
}
