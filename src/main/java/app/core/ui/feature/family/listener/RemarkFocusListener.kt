package app.core.ui.feature.family.listener

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText

/** The newcomer's hint (red-packet icon and remark) stays while the input is unfocused and empty. */
class RemarkFocusListener(private val editText: EditText, private val drawable: Drawable, private val remark: String) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus || editText.length() > 0) {
            editText.setCompoundDrawables(null, null, null, null)
            editText.hint = ""
        } else {
            editText.setCompoundDrawables(drawable, null, null, null)
            editText.hint = remark
        }
    }
}
