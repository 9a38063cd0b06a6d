package core.app.main.util

import android.graphics.Color
import android.widget.TextView

/** Paints a user's name in the colour their profile gives ("#RRGGBB"); no or a bad colour leaves it. */
object NicknameHelper {
    @JvmStatic
    fun applyNicknameColor(view: TextView, color: String?) {
        if (color.isNullOrEmpty()) return
        runCatching { Color.parseColor(color) }.onSuccess { view.setTextColor(it) }
    }
}
