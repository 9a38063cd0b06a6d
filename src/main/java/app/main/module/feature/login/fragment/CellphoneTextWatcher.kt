package app.main.module.feature.login.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

/** "Next" on the number page is enabled once the typed number has the 11 digits of a cellphone. */
class CellphoneTextWatcher(private val fragment: Fragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.view?.findViewById<View>(R.id.next)?.isEnabled = s?.trim()?.length == CELLPHONE_LENGTH
    }

    companion object {
        const val CELLPHONE_LENGTH = 11
    }
}
