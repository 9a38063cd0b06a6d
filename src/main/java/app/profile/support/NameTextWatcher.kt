package app.profile.support

import android.text.Editable
import android.text.TextWatcher
import com.obvovik.lanling.feature.profile.activity.UserNameEditActivity

/** Tells the name page each new length of the name typed, for its counter. */
class NameTextWatcher(private val activity: UserNameEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = UserNameEditActivity.onNameLengthChanged(activity, s?.length ?: 0)
}
