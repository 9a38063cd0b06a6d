package app.module.main.util

import android.graphics.Color
import android.widget.TextView

/**
 * Colours a user's name by the user's nickname colour ("#RRGGBB" or "#AARRGGBB"); an empty or
 * unknown colour leaves the name in the view's own colour.
 */
fun TextView.bindNameColorType(nicknameColor: String?) {
    if (nicknameColor.isNullOrEmpty()) return
    try {
        setTextColor(Color.parseColor(nicknameColor))
    } catch (e: IllegalArgumentException) {
        // not a colour: the view keeps its colour
    }
}
