package app.moment.publish

import android.text.Editable
import android.text.TextWatcher

/** Keeps the publish page's text in its model; the publish button follows it. */
class GoddessGuideHelper(private val controller: PublishController) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        controller.publishModel.text = s?.toString() ?: ""
        controller.activity.invalidateOptionsMenu()
    }
}
