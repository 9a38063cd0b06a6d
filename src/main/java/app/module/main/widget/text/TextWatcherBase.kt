package app.module.main.widget.text

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher with empty bodies, so a subclass overrides only the callbacks it uses. */
open class TextWatcherBase : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
