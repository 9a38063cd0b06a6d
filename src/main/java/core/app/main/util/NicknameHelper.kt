package core.app.main.util

import android.widget.TextView
import app.util.NicknameColorHelper

/** The conversation rows' name for NicknameColorHelper: paints a user's name in the colour the server gives. */
object NicknameHelper {
    @JvmStatic
    fun applyNicknameColor(view: TextView, color: String?) = NicknameColorHelper.setNicknameColor(view, color)
}
